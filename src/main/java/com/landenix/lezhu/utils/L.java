/*
 * Logs through android.util.Log, or through customLogger instead when it is set, with a tag built
 * from the calling class, method and line. Each entry point locates its caller with
 * getCallerStackTraceElement, then formats the tag with generateTag and the optional
 * customTagPrefix. The methods whose names end in s split long text into 2000-character pieces and
 * log them in order under one tag. Null content is dropped silently, except in the Throwable-only
 * overloads.
 */
package com.landenix.lezhu.utils;

import android.text.TextUtils;
import android.util.Log;

public class L {

    /**
     * When non-empty, this is prepended to every tag followed by a colon. It is static, so one
     * setting affects all callers.
     */
    public static String customTagPrefix = "";

    private L() {}


    /**
     * When non-null, this receives every log call in place of android.util.Log. It must implement
     * all fourteen interface methods, including the Throwable-only w and wtf.
     */
    public static CustomLogger customLogger;

    public interface CustomLogger {
        void d(String tag, String content);
        void d(String tag, String content, Throwable tr);
        void e(String tag, String content);
        void e(String tag, String content, Throwable tr);
        void i(String tag, String content);
        void i(String tag, String content, Throwable tr);
        void v(String tag, String content);
        void v(String tag, String content, Throwable tr);
        void w(String tag, String content);
        void w(String tag, String content, Throwable tr);
        void w(String tag, Throwable tr);
        void wtf(String tag, String content);
        void wtf(String tag, String content, Throwable tr);
        void wtf(String tag, Throwable tr);
    }

    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        // Everything after the last dot is kept, so nested and anonymous classes keep their $
        // suffix, for example HomeActivity$1.
        String callerClazzName = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag;
    }

    public static void d(Object content) {
        if (content == null) return;
        // Concatenating with "" turns the content into text through toString(). The null check
        // above returns before any stack walk is done.
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.d(tag, log);
        } else {
            Log.d(tag, log);
        }
    }
    public static void ds(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        // 分段输出长日志
        int maxStrLength = 2000;
        int start = 0;
        int end = 0;
        int len = log.length();
        // For 4500 characters, end goes 2000, 4000, 6000; it is clamped to 4500, giving three
        // pieces: [0,2000), [2000,4000), [4000,4500). An empty string never enters the loop, so
        // nothing is logged.
        while (len > start) {
            end += maxStrLength;
            if (len <= end) {
                end = log.length();
            }
            String lstr = log.substring(start, end);

            if (customLogger != null) {
                customLogger.d(tag, lstr);
            } else {
                Log.d(tag, lstr);
            }
            start = end;
        }

    }

    public static void d(Object content, Throwable tr) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.d(tag, log, tr);
        } else {
            Log.d(tag, log, tr);
        }
    }

    public static void e(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.e(tag, log);
        } else {
            Log.e(tag, log);
        }
    }
    /**
     * Java picks this overload only when a call matches neither e(Object) nor e(Object,
     * Throwable), for example e("id=", 5). The values are concatenated in order, with null
     * elements written as "null". A null or empty array logs nothing.
     */
    public static void e(Object... args) {
        if (args == null){
            return;
        }
        if (args.length == 0){
            return;
        }
        String content = "";
        for (Object val : args){
            content += val;
        }

        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.e(tag, log);
        } else {
            Log.e(tag, log);
        }
    }

    /**
     * Error-level version of ds, with the same 2000-character split and the same single tag for
     * all pieces.
     */
    public static void es(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        // 分段输出长日志
        int maxStrLength = 2000;
        int start = 0;
        int end = 0;
        int len = log.length();
        while (len > start) {
            end += maxStrLength;
            if (len <= end) {
                end = log.length();
            }
            String lstr = log.substring(start, end);

            if (customLogger != null) {
                customLogger.e(tag, lstr);
            } else {
                Log.e(tag, lstr);
            }
            start = end;
        }

    }

    public static void e(Object content, Throwable tr) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.e(tag, log, tr);
        } else {
            Log.e(tag, log, tr);
        }
    }

    public static void i(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.i(tag, log);
        } else {
            Log.i(tag, log);
        }
    }
    /**
     * Info-level version of the chunked logger.
     */
    public static void is(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        // 分段输出长日志
        int maxStrLength = 2000;
        int start = 0;
        int end = 0;
        int len = log.length();
        while (len > start) {
            end += maxStrLength;
            if (len <= end) {
                end = log.length();
            }
            String lstr = log.substring(start, end);

            if (customLogger != null) {
                customLogger.i(tag, lstr);
            } else {
                Log.i(tag, lstr);
            }
            start = end;
        }

    }

    public static void i(Object content, Throwable tr) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.i(tag, log, tr);
        } else {
            Log.i(tag, log, tr);
        }
    }

    public static void v(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.v(tag, log);
        } else {
            Log.v(tag, log);
        }
    }
    /**
     * Verbose-level version of the chunked logger.
     */
    public static void vs(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        // 分段输出长日志
        int maxStrLength = 2000;
        int start = 0;
        int end = 0;
        int len = log.length();
        while (len > start) {
            end += maxStrLength;
            if (len <= end) {
                end = log.length();
            }
            String lstr = log.substring(start, end);

            if (customLogger != null) {
                customLogger.v(tag, lstr);
            } else {
                Log.v(tag, lstr);
            }
            start = end;
        }

    }

    public static void v(Object content, Throwable tr) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.v(tag, log, tr);
        } else {
            Log.v(tag, log, tr);
        }
    }

    public static void w(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.w(tag, log);
        } else {
            Log.w(tag, log);
        }
    }

    /**
     * Warning-level version of the chunked logger.
     */
    public static void ws(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        // 分段输出长日志
        int maxStrLength = 2000;
        int start = 0;
        int end = 0;
        int len = log.length();
        while (len > start) {
            end += maxStrLength;
            if (len <= end) {
                end = log.length();
            }
            String lstr = log.substring(start, end);

            if (customLogger != null) {
                customLogger.w(tag, lstr);
            } else {
                Log.w(tag, lstr);
            }
            start = end;
        }

    }

    public synchronized static void w(Object content, Throwable tr) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.w(tag, log, tr);
        } else {
            Log.w(tag, log, tr);
        }
    }

    /**
     * There is no null check here; tr goes straight to the logger, and the tag is the only text
     * besides the stack trace.
     */
    public static void w(Throwable tr) {
        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.w(tag, tr);
        } else {
            Log.w(tag, tr);
        }
    }

    public static void wtf(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.wtf(tag, log);
        } else {
            Log.wtf(tag, log);
        }
    }
    /**
     * Chunked version of wtf. Each piece goes through Log.wtf, so each piece is reported as its
     * own wtf event.
     */
    public static void wtfs(Object content) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        // 分段输出长日志
        int maxStrLength = 2000;
        int start = 0;
        int end = 0;
        int len = log.length();
        while (len > start) {
            end += maxStrLength;
            if (len <= end) {
                end = log.length();
            }
            String lstr = log.substring(start, end);

            if (customLogger != null) {
                customLogger.wtf(tag, lstr);
            } else {
                Log.wtf(tag, lstr);
            }
            start = end;
        }

    }

    public static void wtf(Object content, Throwable tr) {
        if (content == null) return;
        String log = content + "";

        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.wtf(tag, log, tr);
        } else {
            Log.wtf(tag, log, tr);
        }
    }

    /**
     * Like w(Throwable), this has no null check and logs only the tag and the throwable.
     */
    public static void wtf(Throwable tr) {
        String tag = generateTag(getCallerStackTraceElement());

        if (customLogger != null) {
            customLogger.wtf(tag, tr);
        } else {
            Log.wtf(tag, tr);
        }
    }

    /**
     * 调用日志方法的位置在调用栈中的下标
     */
    private static final int STACK_TRACE_INDEX_4 = 4;

    /**
     * Index 4 assumes that a public L method called this method directly and was itself called by
     * the code being logged. Calling it from another helper layer shifts the frames, so the tag
     * names that helper instead of the real caller.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[STACK_TRACE_INDEX_4];
    }
}
