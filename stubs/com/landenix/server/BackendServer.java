// Stand-in for the app's own HTTP backend (not available): the 39 Presenter calls on in-memory state + seed.json.
package com.landenix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    static final String KICKED = "您的账号已在其它设备上登录";
    // calls that need no session: a stale token is not "kicked" here
    private static final Set<String> OPEN = Set.of("getCode", "login", "memberRegister", "resetPassword");
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_NO_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- state (field names are the JSON keys the app reads) ----
    static class Village { String id, name, regionArea, city, district; }
    static class Unit { String id, residentialId, name; }
    static class Room { String id, unitId, name; }
    static class Device { String id, residentialId, alias, accountId; int haveCall; boolean online, face; }
    static class VideoAccount { String accountId, accountPwd; }
    static class Member { String id, name, tel, password, sex, id_card, head_image, birthday; VideoAccount videoCallAccountApi; }
    // an approved resident of a room (FamilyInfo / RoomInfo.userId)
    static class Resident { String id, roomId, name, tel, idCard, sex, faceUrl, faceCheckState, faceCheckOpinion, faceEndDate; int type, faceEnable; boolean openTry; }
    // an application to live in a room, reviewed through updateCheckState
    static class Application { String id, roomId, memberId, recordType, name, tel, idCard, sex, imageUri, checkState, checkOpinion, operatorName, createDate; int type, nationality; }
    static class FacePlan { String id, residentialId, name, amount; int type, typeItem, days; }
    static class Notice { String id, residentialId, createDate, noticeTitle, noticeContent; }
    static class Cms { String id, title, coverImg, content, updateTime; }
    static class Ad { String id, videoUri; }
    static class VisitorRecord { String id, memberId, accessCardNo, accessDate; int accessUserType; }
    static class AppVersion { int versionCode; String packageName, description, isForceUpdate, file; }
    static class Image { String name, color, text; }
    static class Order { String id, bizOrderNo, userId, roomId, faceChargeId, description, payment, payTime, canRefund, applyRefund; int refund, planType, days; boolean paid; }
    static class Guest { String id, memberId, roomId, beginDate, endDate, password, validCount, state; int guestType; }
    static class Feedback { String id, memberId, type, question, createDate; List<String> images; }

    static class State {
        List<Village> villages; List<Unit> units; List<Room> rooms; List<Device> devices; List<Member> members;
        List<Resident> residents; List<Application> applications; List<FacePlan> facePlans; List<Notice> notices;
        List<Cms> cms; List<Ad> ads; List<VisitorRecord> visitorRecords; AppVersion appVersion; List<Image> images;
        List<Order> orders = new ArrayList<>(); List<Guest> guests = new ArrayList<>(); List<Feedback> feedback = new ArrayList<>();
    }

    private State st;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // tel -> {code, play_type}
    private final Map<String, String> tokens = new HashMap<>();    // member id -> current token
    private final Map<String, Long> slow = new ConcurrentHashMap<>();   // call -> ms its answers wait
    private final Random random = new Random();
    private int nextId = 10000;
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    // ---- public API ----
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
            s.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // answers to this call come late, as over a slow network
    public void slow(String call, long millis) {
        slow.put(call, millis);
    }

    public synchronized String lastVerifyCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    // the payment provider's confirmation (nothing else marks an order paid)
    public synchronized boolean markPaid(String bizOrderNo) {
        for (Order o : st.orders) {
            if (o.bizOrderNo.equals(bizOrderNo) && !o.paid) {
                pay(o);
                return true;
            }
        }
        return false;
    }

    // the property office's review of an enrolled face
    public synchronized boolean reviewFace(String userId, boolean pass, String opinion) {
        Resident x = resident(userId);
        if (x == null) return false;
        x.faceCheckState = pass ? "1" : "2";
        x.faceCheckOpinion = opinion == null ? "" : opinion;
        return true;
    }

    // the property office publishes a notice / a news item, dated now (newest first in the lists)
    public synchronized void publishNotice(String estateId, String title, String content) {
        Notice n = new Notice();
        n.id = newId();
        n.residentialId = estateId;
        n.createDate = LocalDateTime.now().format(DT);
        n.noticeTitle = title;
        n.noticeContent = content;
        st.notices.add(n);
    }

    public synchronized void publishNews(String title, String content) {
        Cms c = new Cms();
        c.id = newId();
        c.title = title;
        c.content = content;
        c.coverImg = "";
        c.updateTime = LocalDateTime.now().format(DT);
        st.cms.add(c);
    }

    // the property office fits a door with a video intercom (haveCall 1) or takes it off (2)
    public synchronized void setDoorCall(String alias, int haveCall) {
        for (Device d : st.devices) if (d.alias.equals(alias)) d.haveCall = haveCall;
    }

    // a new release of the app (same file)
    public synchronized void publishVersion(int versionCode, String name) {
        st.appVersion.versionCode = versionCode;
        st.appVersion.packageName = name;
    }

    // the last feedback received: type, question, then the stored image URLs
    public synchronized List<String> lastFeedback() {
        if (st.feedback.isEmpty()) return List.of();
        Feedback f = st.feedback.get(st.feedback.size() - 1);
        List<String> out = new ArrayList<>(List.of(f.memberId, f.type, f.question));
        out.addAll(f.images);
        return out;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("BackendServer listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---- HTTP ----
    private void load() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            st = GSON.fromJson(text, State.class);
        }
        for (Resident x : st.residents) {
            if (x.faceEndDate.matches("[+-]\\d+")) {   // "+n" / "-n" = n days from / before today
                x.faceEndDate = LocalDate.now().plusDays(Integer.parseInt(x.faceEndDate)).toString();
            }
        }
        for (Image i : st.images) files.put(i.name, png(i.color, i.text));
        byte[] apk = new byte[256 * 1024];
        new Random(1).nextBytes(apk);
        files.put(st.appVersion.file, apk);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String path = ex.getRequestURI().getPath();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                synchronized (this) {
                    out = files.get(name);
                }
                if (out == null) {
                    status = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                } else {
                    type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "image/jpeg";
                }
            } else {
                JsonElement json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                String token = ex.getRequestHeaders().getFirst("Authorization");
                Thread.sleep(slow.getOrDefault(path.substring(1), 0L));
                synchronized (this) {
                    Map<String, Object> res = call(path.substring(1), new Req(json.getAsJsonObject()), token == null ? "" : token.trim());
                    if (res == null) {
                        status = 404;
                        res = fail("未知接口 " + path);
                    }
                    out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            out = GSON.toJson(fail("请求无效: " + e)).getBytes(StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            ex.close();   // the server stops
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> call(String name, Req r, String token) {
        if (!token.isEmpty() && !OPEN.contains(name) && !tokens.containsValue(token)) {
            return result(-1, KICKED);
        }
        return switch (name) {
            case "getCode" -> getCode(r);
            case "login" -> login(r, token);
            case "memberRegister" -> register(r);
            case "resetPassword" -> resetPassword(r);
            case "replaceBindPhone" -> replaceBindPhone(r);
            case "getMemberByMemberId" -> getMember(r);
            case "addMemberInfo" -> addMemberInfo(r);
            case "uploadBase64File" -> upload(r);
            case "updateApp" -> updateApp(r);
            case "getByRegionArea" -> villages(r);
            case "getByResidentialId" -> units(r);
            case "getByUnitId" -> rooms(r);
            case "authentication" -> authentication(r);
            case "getRoomByMemberId" -> roomsOfMember(r);
            case "getMyUserByMemberId" -> myUsers(r);
            case "getAllUserByMemberId" -> allUsers(r);
            case "getUserByRoomId" -> usersOfRoom(r);
            case "deleteUserById" -> deleteUser(r);
            case "editUser" -> editUser(r);
            case "getAllApplyUserByMemberId" -> appliesOfMember(r);
            case "getAllApplyUserByRoomIds" -> appliesOfRooms(r);
            case "editApplyUser" -> editApply(r);
            case "updateCheckState" -> updateCheckState(r);
            case "getRoomFaceInfo" -> roomFace(r);
            case "getFaceChargeListByResidentialId" -> facePlans(r);
            case "activeFace" -> activeFace(r);
            case "payRecords" -> payRecords(r);
            case "refund" -> refund(r);
            case "getAuthDeviceByMemberId" -> devices(r);
            case "openDoor" -> openDoor(r);
            case "getGuestAuthorize" -> guestAuthorize(r);
            case "getAuthorizeListByMemberId" -> guests(r);
            case "cancelAuthorize" -> cancelGuest(r);
            case "getListByMemberId" -> visitorRecords(r);
            case "announcementList" -> notices(r);
            case "getCms" -> rows(sortDesc(st.cms, c -> c.updateTime), r);
            case "getAds" -> rows(st.ads, r);
            case "getUnitAndRoom" -> unitAndRoom(r);
            case "userFeedback" -> feedback(r);
            default -> null;
        };
    }

    // ---- account ----
    private Map<String, Object> getCode(Req r) {
        String tel = r.s("tel"), type = r.s("play_type");
        if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
        boolean known = memberByTel(tel) != null;
        if ("2".equals(type) && known) return fail("该手机号已注册");
        if ("1".equals(type) && !known) return fail("该手机号未注册");
        if (!"1".equals(type) && !"2".equals(type)) return fail("验证码类型不正确");
        String code = digits(6);
        codes.put(tel, new String[]{code, type});
        System.out.println("verify code for " + tel + ": " + code);
        return ok("验证码已发送");
    }

    private boolean codeOk(String tel, String type, String code) {
        String[] c = codes.get(tel);
        return c != null && c[1].equals(type) && c[0].equals(code);
    }

    private Map<String, Object> login(Req r, String token) {
        Member m = memberByTel(r.s("tel"));
        if (m == null || !m.password.equals(r.s("password"))) return fail("账号或密码错误");
        // the same session logging in again keeps its token; any other login replaces it
        String t = !token.isEmpty() && token.equals(tokens.get(m.id)) ? token : UUID.randomUUID().toString().replace("-", "");
        tokens.put(m.id, t);
        Map<String, Object> res = withMember(ok("登录成功"), m);
        res.put("token", t);
        return res;
    }

    private Map<String, Object> register(Req r) {
        String tel = r.s("tel");
        if (r.s("name").isEmpty() || r.s("password").isEmpty()) return fail("请填写姓名和密码");
        if (memberByTel(tel) != null) return fail("该手机号已注册");
        if (!codeOk(tel, "2", r.s("verify_code"))) return fail("验证码错误");
        Member m = new Member();
        m.id = newId();
        m.name = r.s("name");
        m.tel = tel;
        m.password = r.s("password");
        m.sex = "0";
        m.id_card = "";
        m.head_image = "";
        m.birthday = "";
        m.videoCallAccountApi = new VideoAccount();
        m.videoCallAccountApi.accountId = "u" + tel;
        m.videoCallAccountApi.accountPwd = digits(8);
        st.members.add(m);
        return ok("注册成功");
    }

    private Map<String, Object> resetPassword(Req r) {
        Member m = memberByTel(r.s("tel"));
        if (m == null) return fail("该手机号未注册");
        if (!codeOk(m.tel, "1", r.s("verify_code"))) return fail("验证码错误");
        if (r.s("password").isEmpty()) return fail("请输入新密码");
        m.password = r.s("password");
        return ok("密码修改成功");
    }

    private Map<String, Object> replaceBindPhone(Req r) {
        Member m = memberByTel(r.s("old_tel"));
        String tel = r.s("new_tel");
        if (m == null || !m.password.equals(r.s("password"))) return fail("原手机号或密码错误");
        if (memberByTel(tel) != null) return fail("新手机号已注册");
        if (!codeOk(tel, "2", r.s("verify_code"))) return fail("验证码错误");
        for (Resident x : st.residents) if (m.tel.equals(x.tel)) x.tel = tel;
        for (Application a : st.applications) if (m.tel.equals(a.tel)) a.tel = tel;
        m.tel = tel;
        return ok("更换绑定手机成功");
    }

    private Map<String, Object> getMember(Req r) {
        Member m = member(r.s("member_id"));
        return m == null ? fail("会员不存在") : withMember(ok("查询成功"), m);
    }

    private Map<String, Object> addMemberInfo(Req r) {
        Member m = member(r.s("member_id"));
        if (m == null) return fail("会员不存在");
        if (r.has("name")) m.name = r.s("name");
        if (r.has("sex")) m.sex = r.s("sex");
        if (r.o.has("birthday")) m.birthday = r.s("birthday");
        if (r.o.has("id_card")) m.id_card = r.s("id_card");
        if (r.has("head_image_base64")) m.head_image = saveImage(r.s("head_image_base64"));
        return withMember(ok("修改成功"), m);
    }

    private Map<String, Object> upload(Req r) {
        if (!r.has("base_64_str")) return fail("文件内容为空");
        Map<String, Object> res = ok("上传成功");
        res.put("showUri", saveImage(r.s("base_64_str")));
        return res;
    }

    private Map<String, Object> updateApp(Req r) {
        AppVersion v = st.appVersion;
        if (!r.has("version") || r.num("version", 0) >= v.versionCode) return ok("已是最新版本");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("download_url", base + "/files/" + v.file);
        p.put("description", v.description);
        p.put("packageName", v.packageName);
        p.put("isForceUpdate", v.isForceUpdate);
        Map<String, Object> res = ok("发现新版本 " + v.packageName);
        res.put("appPackage", p);
        return res;
    }

    // ---- estates, rooms, applications, residents ----
    private Map<String, Object> villages(Req r) {
        List<Village> out = new ArrayList<>();
        for (Village v : st.villages) {
            if ((!r.has("region_area") || v.regionArea.equals(r.s("region_area"))) && v.name.contains(r.s("residential_name"))) out.add(v);
        }
        return rows(out, r);
    }

    private Map<String, Object> units(Req r) {
        if (village(r.s("residential_id")) == null) return fail("小区不存在");
        List<Unit> out = new ArrayList<>();
        for (Unit u : st.units) if (u.residentialId.equals(r.s("residential_id"))) out.add(u);
        return rows(out, r);
    }

    private Map<String, Object> rooms(Req r) {
        if (unit(r.s("unit_id")) == null) return fail("楼栋不存在");
        List<Object> out = new ArrayList<>();
        for (Room rm : st.rooms) if (rm.unitId.equals(r.s("unit_id"))) out.add(roomInfo(rm.id));
        return rows(out, r);
    }

    private Map<String, Object> authentication(Req r) {
        Member m = member(r.s("member_id"));
        Room rm = room(r.s("room_id"));
        if (m == null) return fail("会员不存在");
        if (rm == null) return fail("房间不存在");
        String name = r.s("name"), tel = r.s("tel");
        if (name.isEmpty()) return fail("请填写住户姓名");
        boolean byResident = "1".equals(r.s("record_type"));   // 1 = a resident adds a family member
        if (byResident && residentIn(rm.id, m.tel) == null) return fail("您不是该房屋的住户");
        if (residentIn(rm.id, tel) != null) return fail("该住户已认证此房屋");
        for (Application a : st.applications) {
            if (a.roomId.equals(rm.id) && "0".equals(a.checkState) && a.name.equals(name) && a.tel.equals(tel)) {
                return fail("该房屋已有待审核的申请");
            }
        }
        Application a = apply(rm.id, m.id, byResident ? "1" : "0", name, tel, r.s("id_card"), r.has("sex") ? r.s("sex") : "0",
                (int) r.num("type", 0), r.has("face_image_base64") ? saveImage(r.s("face_image_base64")) : "");
        a.nationality = (int) r.num("nationality", 0);
        return ok("提交成功，请等待审核");
    }

    // a new application in state "0" (waiting for review)
    private Application apply(String roomId, String memberId, String recordType, String name, String tel, String idCard,
                              String sex, int type, String imageUri) {
        Application a = new Application();
        a.id = newId();
        a.roomId = roomId;
        a.memberId = memberId;
        a.recordType = recordType;
        a.name = name;
        a.tel = tel;
        a.idCard = idCard;
        a.sex = sex;
        a.type = type;
        a.imageUri = imageUri;
        a.checkState = "0";
        a.checkOpinion = "";
        a.createDate = LocalDateTime.now().format(DT);
        st.applications.add(a);
        return a;
    }

    private Map<String, Object> roomsOfMember(Req r) {
        Member m = member(r.s("member_id"));
        if (m == null) return fail("会员不存在");
        List<Object> out = new ArrayList<>();
        for (Resident x : residentsOf(m)) {
            Map<String, Object> ri = roomInfo(x.roomId);
            ri.put("relationshipType", x.type);
            ri.put("faceValid", faceValid(x));
            ri.put("faceEnable", x.faceEnable);
            ri.put("userId", x.id);
            ri.put("imageUri", x.faceUrl);
            out.add(ri);
        }
        return rows(out, r);
    }

    private Map<String, Object> myUsers(Req r) {
        Member m = member(r.s("member_id"));
        if (m == null) return fail("会员不存在");
        List<Object> out = new ArrayList<>();
        for (Resident x : residentsOf(m)) out.add(familyInfo(x));
        return rows(out, r);
    }

    private Map<String, Object> allUsers(Req r) {
        Member m = member(r.s("member_id"));
        if (m == null) return fail("会员不存在");
        Set<String> rooms = new HashSet<>();
        for (Resident x : residentsOf(m)) rooms.add(x.roomId);
        List<Object> out = new ArrayList<>();
        for (Resident x : st.residents) if (rooms.contains(x.roomId)) out.add(familyInfo(x));
        return rows(out, r);
    }

    private Map<String, Object> usersOfRoom(Req r) {
        if (room(r.s("room_id")) == null) return fail("房间不存在");
        List<Object> out = new ArrayList<>();
        for (Resident x : st.residents) if (x.roomId.equals(r.s("room_id"))) out.add(familyInfo(x));
        return rows(out, r);
    }

    private Map<String, Object> deleteUser(Req r) {
        Member m = member(r.s("member_id"));
        Resident x = resident(r.s("user_id"));
        if (m == null || x == null) return fail("住户不存在");
        Resident op = residentIn(x.roomId, m.tel);
        if (op == null || op.type != 0) return fail("只有业主可以删除住户");
        if (op == x) return fail("不能删除自己");
        st.residents.remove(x);
        return ok("删除成功");
    }

    private Map<String, Object> editUser(Req r) {
        Member m = member(r.s("member_id"));
        Resident x = resident(r.s("user_id"));
        if (m == null || x == null) return fail("住户不存在");
        Resident op = residentIn(x.roomId, m.tel);
        if (op == null) return fail("您不是该房屋的住户");
        if (op != x && op.type != 0) return fail("只有业主可以修改其他住户");
        if (r.o.has("id_card")) x.idCard = r.s("id_card");
        if (r.o.has("sex")) x.sex = r.s("sex");
        if (r.has("face_image_base64")) {   // a new face waits for review
            x.faceUrl = saveImage(r.s("face_image_base64"));
            x.faceCheckState = "0";
            x.faceCheckOpinion = "";
        }
        int type = (int) r.num("type", x.type);
        if (type != x.type && op.type != 0) {
            // a non-owner asking for another role (e.g. 成为业主): an application for review
            apply(x.roomId, m.id, "0", x.name, r.o.has("tel") ? r.s("tel") : x.tel, x.idCard, x.sex, type, "");
            return ok("提交成功，请等待审核");
        }
        x.type = type;
        if (r.o.has("tel")) x.tel = r.s("tel");
        return ok("修改成功");
    }

    private Map<String, Object> appliesOfMember(Req r) {
        Set<String> states = r.set("check_states");
        List<Object> out = new ArrayList<>();
        for (Application a : reversed(st.applications)) {
            if (a.memberId.equals(r.s("member_id")) && (states.isEmpty() || states.contains(a.checkState))) out.add(applyInfo(a));
        }
        return rows(out, r);
    }

    private Map<String, Object> appliesOfRooms(Req r) {
        Set<String> states = r.set("check_states");
        List<String> roomIds = r.list("room_ids");
        List<Object> out = new ArrayList<>();
        for (Application a : reversed(st.applications)) {
            if (roomIds.contains(a.roomId) && (states.isEmpty() || states.contains(a.checkState))) out.add(applyInfo(a));
        }
        return rows(out, r);
    }

    private Map<String, Object> editApply(Req r) {
        Application a = application(r.s("apply_user_id"));
        if (a == null) return fail("申请不存在");
        if (!a.memberId.equals(r.s("member_id"))) return fail("只能修改自己提交的申请");
        if ("1".equals(a.checkState)) return fail("申请已通过，无法修改");
        if (r.o.has("id_card")) a.idCard = r.s("id_card");
        if (r.o.has("tel")) a.tel = r.s("tel");
        if (r.o.has("sex")) a.sex = r.s("sex");
        a.type = (int) r.num("type", a.type);
        if (r.has("face_image_base64")) a.imageUri = saveImage(r.s("face_image_base64"));
        a.checkState = "0";
        a.checkOpinion = "";
        return ok("修改成功");
    }

    private Map<String, Object> updateCheckState(Req r) {
        Application a = application(r.s("id"));
        String state = r.s("checkState");
        if (a == null) return fail("申请不存在");
        if (!"0".equals(a.checkState)) return fail("该申请已审核");
        if (!"1".equals(state) && !"2".equals(state)) return fail("审核状态不正确");
        a.checkState = state;
        a.checkOpinion = r.s("checkOpinion");
        a.operatorName = r.s("operatorName");
        if ("1".equals(state)) {   // approved: the applicant becomes (or changes role as) a resident
            Resident x = residentIn(a.roomId, a.tel);
            if (x == null) {
                x = new Resident();
                x.id = newId();
                x.roomId = a.roomId;
                x.faceUrl = "";
                x.faceCheckState = "0";
                x.faceCheckOpinion = "";
                x.faceEndDate = "";
                st.residents.add(x);
            }
            x.name = a.name;
            x.tel = a.tel;
            x.idCard = a.idCard;
            x.sex = a.sex;
            x.type = a.type;
            if (!a.imageUri.isEmpty()) {
                x.faceUrl = a.imageUri;
                x.faceCheckState = "0";
            }
        }
        return ok("审核成功");
    }

    // ---- face and payments ----
    private Map<String, Object> roomFace(Req r) {
        Resident x = resident(r.s("user_id"));
        if (x == null) x = residentIn(r.s("room_id"), r.s("phone"));
        if (x == null) return fail("未找到住户信息");
        Map<String, Object> f = place(x.roomId);
        f.put("id", x.roomId);
        f.put("userId", x.id);
        f.put("checkState", x.faceCheckState);
        f.put("faceUrl", x.faceUrl);
        f.put("checkOpinion", x.faceCheckOpinion);
        f.put("faceEnable", String.valueOf(x.faceEnable));
        f.put("faceEndDate", x.faceEndDate);
        boolean faceDoor = false;
        for (Device d : st.devices) faceDoor |= d.face && d.residentialId.equals(f.get("residentialId"));
        f.put("canActiveFace", faceDoor);
        f.put("openTry", x.openTry);
        Map<String, Object> res = ok("查询成功");
        res.put("roomFace", f);
        return res;
    }

    private Map<String, Object> facePlans(Req r) {
        List<FacePlan> out = new ArrayList<>();
        for (FacePlan p : st.facePlans) {
            if (!r.has("residential_id") || Arrays.asList(p.residentialId.split(",")).contains(r.s("residential_id"))) out.add(p);
        }
        return rows(out, r);
    }

    private Map<String, Object> activeFace(Req r) {
        Resident x = resident(r.s("user_id"));
        FacePlan p = null;
        for (FacePlan f : st.facePlans) if (f.id.equals(r.s("face_charge_id"))) p = f;
        if (x == null) return fail("住户不存在");
        if (p == null) return fail("套餐不存在");
        if (!Arrays.asList(p.residentialId.split(",")).contains(place(x.roomId).get("residentialId"))) return fail("该套餐不适用于此小区");
        if (!"1".equals(x.faceCheckState)) return fail("人脸未审核通过，无法开通");
        if (x.faceEnable == 2) return fail("人脸开门已被禁用");
        if (p.type == 1 && x.openTry) return fail("已使用过免费试用");
        Order o = new Order();
        o.id = newId();
        o.bizOrderNo = "FO" + LocalDateTime.now().format(ORDER_NO_TIME) + o.id;
        o.userId = x.id;
        o.roomId = x.roomId;
        o.faceChargeId = p.id;
        o.description = r.s("description");
        o.payment = p.amount;
        o.payTime = "";
        o.planType = p.type;
        o.days = p.days;
        o.canRefund = p.type == 2 ? "0" : "-1";
        o.applyRefund = "0";
        st.orders.add(o);
        if (p.type != 2) pay(o);   // free / non-WeChat plans open at once; type 2 waits for payment
        Map<String, Object> res = ok(p.type == 2 ? "订单已生成，请支付" : "开通成功");
        res.put("list", List.of(o));
        return res;
    }

    private void pay(Order o) {
        o.paid = true;
        o.payTime = LocalDateTime.now().format(DT);
        Resident x = resident(o.userId);
        if (x == null) return;
        LocalDate from = LocalDate.now();
        if (x.faceEnable == 1 && !x.faceEndDate.isEmpty() && LocalDate.parse(x.faceEndDate).isAfter(from)) {
            from = LocalDate.parse(x.faceEndDate);
        }
        x.faceEndDate = from.plusDays(o.days).toString();
        x.faceEnable = 1;
        if (o.planType == 1) x.openTry = true;
    }

    private Map<String, Object> payRecords(Req r) {
        List<Object> out = new ArrayList<>();
        for (Order o : reversed(st.orders)) {
            if (o.paid && o.userId.equals(r.s("user_id"))) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", o.id);
                p.put("orderNo", o.bizOrderNo);
                p.put("payment", o.payment);
                p.put("payTime", o.payTime);
                p.put("canRefund", o.canRefund);
                p.put("refund", o.refund);
                p.put("applyRefund", o.applyRefund);
                out.add(p);
            }
        }
        return rows(out, r);
    }

    private Map<String, Object> refund(Req r) {
        Order o = null;
        for (Order x : st.orders) if (x.id.equals(r.s("pay_certificate_id")) && x.paid) o = x;
        if (o == null) return fail("支付记录不存在");
        if (!"0".equals(o.canRefund)) return fail("该订单不可退款");
        if (o.refund != 0 || "1".equals(o.applyRefund)) return fail("该订单已申请退款");
        if (r.has("refund_fee") && new BigDecimal(r.s("refund_fee")).compareTo(new BigDecimal(o.payment)) > 0) {
            return fail("退款金额不能大于支付金额");
        }
        o.applyRefund = "1";
        return ok("退款申请已提交");
    }

    // ---- doors and visitors ----
    private Map<String, Object> devices(Req r) {
        Member m = member(r.s("member_id"));
        if (m == null) return fail("会员不存在");
        Set<String> estates = estatesOf(m);
        List<Device> out = new ArrayList<>();
        for (Device d : st.devices) if (estates.contains(d.residentialId)) out.add(d);
        return rows(out, r);
    }

    private Map<String, Object> openDoor(Req r) {
        Member m = member(r.s("member_id"));
        Device d = null;
        for (Device x : st.devices) if (x.id.equals(r.s("device_id"))) d = x;
        if (m == null || d == null) return fail("门禁不存在");
        if (!estatesOf(m).contains(d.residentialId)) return fail("您没有该门禁的权限");
        if (!d.online) return fail("设备离线，开门失败");
        return ok("开门成功");
    }

    private Map<String, Object> guestAuthorize(Req r) {
        Member m = member(r.s("member_id"));
        Room rm = room(r.s("room_id"));
        if (m == null || rm == null || residentIn(rm.id, m.tel) == null) return fail("您没有该房屋的权限");
        long begin = r.num("begin_date", System.currentTimeMillis()), end = r.num("end_date", 0);
        int count = (int) r.num("valid_count", 1);
        if (end <= begin) return fail("授权时间不正确");
        if (count < 1) return fail("有效次数不正确");
        Set<String> used = new HashSet<>();
        for (Guest g : st.guests) if ("0".equals(g.state)) used.add(g.password);
        Guest g = new Guest();
        g.id = newId();
        g.memberId = m.id;
        g.roomId = rm.id;
        g.guestType = (int) r.num("guest_type", 0);
        g.beginDate = time(begin);
        g.endDate = time(end);
        do {
            g.password = digits(6);
        } while (used.contains(g.password));
        g.validCount = String.valueOf(count);
        g.state = "0";
        st.guests.add(g);
        Map<String, Object> res = ok("授权成功");
        res.put("guestAuthorize", g);
        return res;
    }

    private Map<String, Object> guests(Req r) {
        List<Guest> out = new ArrayList<>();
        for (Guest g : reversed(st.guests)) if (g.memberId.equals(r.s("member_id")) && "0".equals(g.state)) out.add(g);
        return rows(out, r);
    }

    private Map<String, Object> cancelGuest(Req r) {
        for (Guest g : st.guests) {
            if (g.id.equals(r.s("guest_authorize_id")) && g.memberId.equals(r.s("member_id"))) {
                if (!"0".equals(g.state)) return fail("该授权已取消");
                g.state = "1";
                return ok("取消成功");
            }
        }
        return fail("授权记录不存在");
    }

    private Map<String, Object> visitorRecords(Req r) {
        List<VisitorRecord> out = new ArrayList<>();
        for (VisitorRecord v : st.visitorRecords) if (v.memberId.equals(r.s("member_id"))) out.add(v);
        return rows(sortDesc(out, v -> v.accessDate), r);
    }

    // ---- content ----
    private Map<String, Object> notices(Req r) {
        Member m = member(r.s("member_id"));
        if (m == null) return fail("会员不存在");
        Set<String> estates = estatesOf(m);
        List<Notice> out = new ArrayList<>();
        for (Notice n : st.notices) if (n.residentialId.isEmpty() || estates.contains(n.residentialId)) out.add(n);
        return rows(sortDesc(out, n -> n.createDate), r);
    }

    private Map<String, Object> unitAndRoom(Req r) {
        List<Object> out = new ArrayList<>();
        for (Unit u : st.units) {
            if (!u.residentialId.equals(r.s("residential_id"))) continue;
            List<Object> rooms = new ArrayList<>();
            for (Room rm : st.rooms) if (rm.unitId.equals(u.id)) rooms.add(Map.of("id", rm.id, "name", rm.name));
            out.add(Map.of("id", u.id, "name", u.name, "rooms", rooms));
        }
        return rows(out, r);
    }

    private Map<String, Object> feedback(Req r) {
        if (!r.has("question")) return fail("请填写问题描述");
        Feedback f = new Feedback();
        f.id = newId();
        f.memberId = r.s("member_id");
        f.type = r.s("type");
        f.question = r.s("question");
        f.createDate = LocalDateTime.now().format(DT);
        f.images = new ArrayList<>();
        for (String img : r.list("image_base64")) f.images.add(saveImage(img));
        st.feedback.add(f);
        return ok("提交成功");
    }

    // ---- helpers ----
    private Map<String, Object> withMember(Map<String, Object> res, Member m) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        o.remove("password");
        boolean pass = !residentsOf(m).isEmpty();
        int state = pass ? 2 : 0;
        for (Application a : st.applications) if (state == 0 && "0".equals(a.checkState) && a.tel.equals(m.tel)) state = 1;
        o.addProperty("state", state);
        res.put("member", o);
        res.put("anyHousePass", pass);
        return res;
    }

    private Map<String, Object> place(String roomId) {
        Room rm = room(roomId);
        Unit u = unit(rm.unitId);
        Village v = village(u.residentialId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomId", rm.id);
        m.put("roomName", rm.name);
        m.put("unitName", u.name);
        m.put("residentialName", v.name);
        m.put("residentialId", v.id);
        return m;
    }

    private Map<String, Object> roomInfo(String roomId) {
        Map<String, Object> m = place(roomId);
        m.put("id", roomId);
        m.put("name", m.get("roomName"));
        return m;
    }

    private Map<String, Object> familyInfo(Resident x) {
        Map<String, Object> m = person(x.roomId, x.id, x.name, x.tel, x.idCard, x.sex, x.type, x.faceUrl);
        m.put("checkState", "1");
        m.put("checkOpinion", "");
        m.put("faceValid", faceValid(x));
        m.put("faceEnable", x.faceEnable);
        return m;
    }

    private Map<String, Object> applyInfo(Application a) {
        Map<String, Object> m = person(a.roomId, a.id, a.name, a.tel, a.idCard, a.sex, a.type, a.imageUri);
        m.put("checkState", a.checkState);
        m.put("checkOpinion", a.checkOpinion);
        m.put("faceValid", 1);
        m.put("faceEnable", 0);
        m.put("createDate", a.createDate);
        return m;
    }

    private Map<String, Object> person(String roomId, String id, String name, String tel, String idCard, String sex, int type, String image) {
        Map<String, Object> m = place(roomId);
        m.put("id", id);
        m.put("name", name);
        m.put("tel", tel);
        m.put("idCard", idCard);
        m.put("sex", sex);
        m.put("type", type);
        m.put("imageUri", image);
        return m;
    }

    // 1 valid, 0 ends within 7 days, -1 expired
    private static int faceValid(Resident x) {
        if (x.faceEnable != 1 || x.faceEndDate.isEmpty()) return 1;
        LocalDate end = LocalDate.parse(x.faceEndDate), today = LocalDate.now();
        return end.isBefore(today) ? -1 : end.isBefore(today.plusDays(8)) ? 0 : 1;
    }

    private List<Resident> residentsOf(Member m) {
        List<Resident> out = new ArrayList<>();
        for (Resident x : st.residents) if (m.tel.equals(x.tel)) out.add(x);
        return out;
    }

    private Set<String> estatesOf(Member m) {
        Set<String> out = new HashSet<>();
        for (Resident x : residentsOf(m)) out.add((String) place(x.roomId).get("residentialId"));
        return out;
    }

    private Resident residentIn(String roomId, String tel) {
        if (tel == null || tel.isEmpty()) return null;
        for (Resident x : st.residents) if (x.roomId.equals(roomId) && tel.equals(x.tel)) return x;
        return null;
    }

    private Member member(String id) {
        for (Member m : st.members) if (m.id.equals(id)) return m;
        return null;
    }

    private Member memberByTel(String tel) {
        for (Member m : st.members) if (m.tel.equals(tel)) return m;
        return null;
    }

    private Village village(String id) {
        for (Village v : st.villages) if (v.id.equals(id)) return v;
        return null;
    }

    private Unit unit(String id) {
        for (Unit u : st.units) if (u.id.equals(id)) return u;
        return null;
    }

    private Room room(String id) {
        for (Room rm : st.rooms) if (rm.id.equals(id)) return rm;
        return null;
    }

    private Resident resident(String id) {
        for (Resident x : st.residents) if (x.id.equals(id)) return x;
        return null;
    }

    private Application application(String id) {
        for (Application a : st.applications) if (a.id.equals(id)) return a;
        return null;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DT);
    }

    // stores a base64 image (with or without a data: prefix) and answers its URL on this server
    private String saveImage(String data) {
        String ext = data.startsWith("data:image/png") ? "png" : "jpg";
        if (data.startsWith("data:")) data = data.substring(data.indexOf(',') + 1);
        String name = "up" + newId() + "." + ext;
        files.put(name, Base64.getMimeDecoder().decode(data));
        return base + "/files/" + name;
    }

    private static byte[] png(String color, String text) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(text, 24, 104);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> sortDesc(List<T> list, java.util.function.Function<T, String> key) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);   // within the same second the one added last comes first
        out.sort(Comparator.comparing(key).reversed());
        return out;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result_code", code);
        m.put("result_msg", msg);
        m.put("list", new ArrayList<>());
        m.put("pages", "0");
        return m;
    }

    private static Map<String, Object> ok(String msg) {
        return result(1, msg);
    }

    private static Map<String, Object> fail(String msg) {
        return result(0, msg);
    }

    // a list answer; pageNum/pageSize (both > 0) select a page, otherwise all rows
    private static Map<String, Object> rows(List<?> all, Req r) {
        Map<String, Object> m = ok("查询成功");
        int num = (int) r.num("pageNum", 0), size = (int) r.num("pageSize", 0);
        if (num <= 0 || size <= 0) {
            m.put("list", all);
            m.put("pages", all.isEmpty() ? "0" : "1");
        } else {
            int from = (int) Math.min((long) (num - 1) * size, all.size());
            m.put("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
            m.put("pages", String.valueOf((all.size() + size - 1) / size));
        }
        return m;
    }

    // the flat JSON body; a missing key reads as ""
    static class Req {
        final JsonObject o;

        Req(JsonObject o) {
            this.o = o;
        }

        String s(String k) {
            JsonElement e = o.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        long num(String k, long def) {
            try {
                return new BigDecimal(s(k).trim()).longValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = o.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            return out;
        }

        Set<String> set(String k) {
            Set<String> out = new HashSet<>();
            for (String x : s(k).split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }
    }
}
