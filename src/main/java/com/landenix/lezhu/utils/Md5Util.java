/*
 * Produces lowercase 32-digit hex MD5 digests of a string or of a file's bytes, returning an empty
 * string for empty input.
 */
package com.landenix.lezhu.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String pwd) {
        if (TextUtils.isEmpty(pwd)){
            return "";
        }
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            // getBytes() with no argument encodes with the platform default charset, so the digest
            // depends on that charset for non-ASCII text.
            byte[] bytes = m.digest(pwd.getBytes());
            String reStr = "";
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte into 0–255, and single digits are padded.
                // For example, byte 0x0a gives "a", then "0a", so the result is always 32
                // characters.
                String hexString = Integer.toHexString(b & 0xff);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                reStr += hexString;
            }
            return reStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFileMD5(File file) {
        // A directory or missing path returns "", while a read or digest failure below returns
        // null, so callers must handle both.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest;
        byte buffer[] = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // Signum 1 makes the digest a positive number. %032x then restores leading zeros that
        // BigInteger drops, for example a digest starting with 0x00.
        return String.format("%032x", bigInt);
    }
}
