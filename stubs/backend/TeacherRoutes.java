/*
 * Serves teachers and members' teacher requests from JSON objects in the backend's "relations" and
 * "teachers" arrays, once register has bound the routes to a Backend. Most routes first compare
 * the sent id and memIdx with the signed-in member through foreign, and answer with refused on a
 * mismatch. A request starts as A with seen Y; setState then writes the teacher's decision and
 * sets seen to N, so my/teacher reports that tcIdx in approvalArr until update/newApproval sets
 * seen back to Y. req/teacher replaces a request only if it is missing or hidden, cancel deletes
 * only a waiting one, and visibleN hides one only in state C or R. Every known photo path gets the
 * same blank 8 by 8 PNG, and any other path gets 404.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Paths of the backend stand-in for teachers, their search and the members' requests. A request is
 * an entry of "relations": memIdx, tcIdx, st_class_idx, confirm (A waiting, F approved, C blocked,
 * R), reject_reason, seen (N while the member hasn't seen a change of state) and visible (N once
 * the member hid it). Approving or blocking happens in the teacher's own app: here setState.
 */
public class TeacherRoutes {
    public static final String PAGE_ROWS = "20";

    public static void register(Backend backend) {
        // The code is the teacher's own code; one page holds every match.
        backend.route("/ws/api/search/teacher", true, call -> {
            if (foreign(call, true, false)) {
                return refused();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.array("teachers")) {
                if (Backend.text(e.getAsJsonObject(), "searchCode").equals(call.param("searchCode"))) {
                    list.add(teacherJson(backend, e.getAsJsonObject(), null));
                }
            }
            return Backend.ok().put("page_Row_Count", PAGE_ROWS).put("total_List_Count", "" + list.size()).put("list", list).json;
        });
        backend.route("/ws/api/my/teacher", true, call -> {
            if (foreign(call, true, true)) {
                return refused();
            }
            JsonArray list = new JsonArray();
            JsonArray unseen = new JsonArray();
            for (JsonElement e : backend.array("relations")) {
                JsonObject r = e.getAsJsonObject();
                if (Backend.text(r, "memIdx").equals(call.param("memIdx")) && !Backend.text(r, "visible").equals("N")) {
                    list.add(teacherJson(backend, backend.find("teachers", "tc_idx", Backend.text(r, "tcIdx")), r));
                    if (Backend.text(r, "seen").equals("N")) {
                        unseen.add(Backend.text(r, "tcIdx"));
                    }
                }
            }
            return Backend.ok().put("list", list).put("approvalArr", unseen).json;
        });
        backend.route("/ws/api/update/newApproval", true, call -> {
            JsonArray seen = JsonParser.parseString(call.param("approvalArr")).getAsJsonArray();
            for (JsonElement e : backend.array("relations")) {
                JsonObject r = e.getAsJsonObject();
                if (Backend.text(r, "memIdx").equals(Backend.text(call.member, "idx")) && seen.contains(r.get("tcIdx"))) {
                    r.addProperty("seen", "Y");
                }
            }
            return Backend.ok().json;
        });
        backend.route("/ws/api/req/teacher", true, call -> {
            if (foreign(call, true, true)) {
                return refused();
            }
            JsonObject teacher = backend.find("teachers", "tc_idx", call.param("tcIdx"));
            if (teacher == null || !Backend.text(teacher, "st_class_idx").equals(call.param("st_class_idx"))) {
                return Backend.error("01", "선생님 정보를 찾을 수 없습니다.");
            }
            JsonObject old = relation(backend, call.param("memIdx"), call.param("tcIdx"));
            if (old != null && !Backend.text(old, "visible").equals("N")) {
                return Backend.error("01", "이미 등록 요청한 선생님입니다.");
            }
            backend.array("relations").remove(old);
            JsonObject r = new JsonObject();
            r.addProperty("memIdx", call.param("memIdx"));
            r.addProperty("tcIdx", call.param("tcIdx"));
            r.addProperty("st_class_idx", call.param("st_class_idx"));
            r.addProperty("confirm", "A");
            r.addProperty("reject_reason", "");
            r.addProperty("seen", "Y");
            backend.array("relations").add(r);
            return Backend.ok().json;
        });
        backend.route("/ws/api/cancel/teacher", true, call -> {
            if (foreign(call, true, true)) {
                return refused();
            }
            JsonObject r = relation(backend, call.param("memIdx"), call.param("tcIdx"));
            if (r == null || !Backend.text(r, "confirm").equals("A")) {
                return Backend.error("01", "취소할 수 있는 요청이 없습니다.");
            }
            backend.array("relations").remove(r);
            return Backend.ok().json;
        });
        for (String state : new String[]{"C", "R"}) {
            backend.route("/ws/api/req/visibleN/" + state, true, call -> {
                if (foreign(call, false, true)) {
                    return refused();
                }
                JsonObject r = relation(backend, call.param("memIdx"), call.param("tcIdx"));
                if (r == null || !Backend.text(r, "confirm").equals(state)) {
                    return Backend.error("01", "취소할 수 있는 요청이 없습니다.");
                }
                r.addProperty("visible", "N");
                return Backend.ok().json;
            });
        }
        // The teachers' photos (tc_img): a small PNG for each one the data names.
        backend.raw("/img/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            boolean known = backend.find("teachers", "tc_img", exchange.getRequestURI().getPath()) != null;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known) {
                    png.writeTo(out);
                }
            }
        });
    }

    /**
     * What happens in the teacher's own app to a member's request (made earlier when there is
     * none): F approves, C blocks with a reason, R. The member hasn't seen the change yet.
     */
    public static void setState(Backend backend, String memIdx, String tcIdx, String confirm, String reason) {
        JsonObject r = relation(backend, memIdx, tcIdx);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("memIdx", memIdx);
            r.addProperty("tcIdx", tcIdx);
            r.addProperty("st_class_idx", Backend.text(backend.find("teachers", "tc_idx", tcIdx), "st_class_idx"));
            backend.array("relations").add(r);
        }
        r.addProperty("confirm", confirm);
        r.addProperty("reject_reason", reason);
        r.addProperty("seen", "N");
    }

    public static JsonObject relation(Backend backend, String memIdx, String tcIdx) {
        for (JsonElement e : backend.array("relations")) {
            JsonObject r = e.getAsJsonObject();
            if (Backend.text(r, "memIdx").equals(memIdx) && Backend.text(r, "tcIdx").equals(tcIdx)) {
                return r;
            }
        }
        return null;
    }

    /** True when the encrypted id or the memIdx the app sent is not the signed-in member's. */
    public static boolean foreign(Backend.Call call, boolean id, boolean idx) {
        return id && !Backend.text(call.member, "id").equals(Backend.decrypt(String.valueOf(call.param("id"))))
                || idx && !Backend.text(call.member, "idx").equals(call.param("memIdx"));
    }

    public static JsonObject refused() {
        return Backend.error("01", "회원 정보가 일치하지 않습니다.");
    }

    /** A teacher as the app reads it: email and phone encrypted, the photo as a full address. */
    public static JsonObject teacherJson(Backend backend, JsonObject teacher, JsonObject relation) {
        JsonObject t = teacher.deepCopy();
        t.remove("searchCode");
        t.addProperty("tc_email", Backend.encrypt(Backend.text(teacher, "tc_email")));
        t.addProperty("tc_phone", Backend.encrypt(Backend.text(teacher, "tc_phone")));
        t.addProperty("tc_img", backend.url() + Backend.text(teacher, "tc_img"));
        if (relation != null) {
            t.addProperty("confirm", Backend.text(relation, "confirm"));
            t.addProperty("reject_reason", Backend.text(relation, "reject_reason"));
        }
        return t;
    }
}
