package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

/**
 * Paths of the backend stand-in for the member's account: coupons (entries of "coupons": seq,
 * memIdx, tc_idx, days or month, used), the password change and the school change. The phone
 * change is the identity-check page of RegisterRoutes.
 */
public class AccountRoutes {
    public static void register(Backend backend) {
        backend.route("/my/ticket/list", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.array("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (Backend.text(coupon, "memIdx").equals(Backend.text(call.member, "idx")) && Backend.text(coupon, "used").equals("N")) {
                    list.add(couponJson(backend, coupon));
                }
            }
            return Backend.ok().put("list", list).json;
        });
        // The use-end date grows by the coupon's days or months, from today when it has passed.
        backend.route("/my/ticket/use", true, call -> {
            JsonObject coupon = backend.find("coupons", "seq", String.valueOf(call.param("seq")));
            if (coupon == null || !Backend.text(coupon, "memIdx").equals(Backend.text(call.member, "idx"))
                    || !Backend.text(coupon, "used").equals("N")) {
                return Backend.error("01", "사용할 수 없는 이용권입니다.");
            }
            String end = Backend.text(call.member, "useEDate");
            LocalDate from = end.isEmpty() || LocalDate.parse(end).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(end);
            String days = Backend.text(coupon, "days");
            LocalDate to = days.isEmpty() ? from.plusMonths(Long.parseLong(Backend.text(coupon, "month"))) : from.plusDays(Long.parseLong(days));
            coupon.addProperty("used", "Y");
            call.member.addProperty("useEDate", to.toString());
            call.member.addProperty("payYn", "Y");
            return Backend.ok().put("useEDate", to.toString()).json;
        });
        backend.route("/my/change/pwd", true, call -> {
            String token = UUID.randomUUID().toString();
            call.member.addProperty("pwToken", token);
            return Backend.ok().put("pwToken", token).json;
        });
        backend.route("/my/update/pwd", true, call -> {
            String token = Backend.text(call.member, "pwToken");
            if (token.isEmpty() || !token.equals(call.param("pwToken"))) {
                return Backend.error("01", "비밀번호 변경 요청이 올바르지 않습니다.");
            }
            if (!Backend.text(call.member, "pwd").equals(call.param("pwd")) || call.param("chgPwd") == null) {
                return Backend.error("02", "현재 비밀번호가 일치하지 않습니다.");
            }
            call.member.addProperty("pwd", call.param("chgPwd"));
            call.member.remove("pwToken");
            return Backend.ok().json;
        });
        // The member's type follows the school's; grades run to 6 in a type 1 school, else to 3.
        backend.route("/my/update/school", true, call -> {
            JsonObject school = backend.find("schools", "schCd", String.valueOf(call.param("schCd")));
            String grade = String.valueOf(call.param("schGrade"));
            if (school == null || !Backend.text(school, "schType").equals(call.param("type"))
                    || !grade.matches(Backend.text(school, "schType").equals("1") ? "[1-6]" : "[1-3]")) {
                return Backend.error("01", "학교 정보가 올바르지 않습니다.");
            }
            call.member.addProperty("schCd", call.param("schCd"));
            call.member.addProperty("schGrade", grade);
            call.member.addProperty("type", call.param("type"));
            return Backend.ok().json;
        });
    }

    /** A coupon as the app reads it, with its teacher's nick, photo address and gender. */
    public static JsonObject couponJson(Backend backend, JsonObject coupon) {
        JsonObject teacher = backend.find("teachers", "tc_idx", Backend.text(coupon, "tc_idx"));
        JsonObject c = new JsonObject();
        for (String field : new String[]{"seq", "days", "month", "tc_idx"}) {
            c.addProperty(field, Backend.text(coupon, field));
        }
        c.addProperty("tc_nick", Backend.text(teacher, "tc_nick"));
        c.addProperty("tc_img", backend.url() + Backend.text(teacher, "tc_img"));
        c.addProperty("gender", Backend.text(teacher, "gender"));
        return c;
    }
}
