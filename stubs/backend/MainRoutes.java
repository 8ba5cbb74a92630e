package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Paths of the backend stand-in for the main screen: the new marks of the menu. A teacher's answer
 * is new while the member hasn't seen it; an exam while a paper of a class the member was taken
 * into has no attempt of the member.
 */
public class MainRoutes {
    public static void register(Backend backend) {
        backend.route("/ws/api/check/newYn", true, call -> {
            String memIdx = Backend.text(call.member, "idx");
            if (!memIdx.equals(call.param("memIdx"))) {
                return Backend.error("01", "회원 정보가 일치하지 않습니다.");
            }
            boolean teacher = false;
            boolean exam = false;
            for (JsonElement e : backend.array("relations")) {
                JsonObject relation = e.getAsJsonObject();
                if (!Backend.text(relation, "memIdx").equals(memIdx) || Backend.text(relation, "visible").equals("N")) {
                    continue;
                }
                teacher |= Backend.text(relation, "seen").equals("N");
                for (JsonElement p : backend.array("papers")) {
                    JsonObject paper = p.getAsJsonObject();
                    exam |= Backend.text(relation, "confirm").equals("F")
                            && Backend.text(paper, "st_class_idx").equals(Backend.text(relation, "st_class_idx"))
                            && ReportRoutes.turns(backend, paper, memIdx).isEmpty();
                }
            }
            return Backend.ok().put("teacherYn", teacher ? "Y" : "N").put("examYn", exam ? "Y" : "N").json;
        });
    }
}
