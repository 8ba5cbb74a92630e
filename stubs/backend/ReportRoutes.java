package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Paths of the backend stand-in for reports of the attempts made: the papers a member attempted,
 * with their attempts, and one attempt's pages with the answers given and their marks.
 */
public class ReportRoutes {
    public static void register(Backend backend) {
        // Rows per page of the report list; a test may lower it to page through few papers.
        backend.data.addProperty("reportPageRows", 10);
        backend.route("/ws/exam/report/list", true, call -> {
            String memIdx = Backend.text(call.member, "idx");
            if (!memIdx.equals(call.param("mem_Idx"))) {
                return Backend.error("01", "회원 정보가 일치하지 않습니다.");
            }
            boolean hasClass = AuthRoutes.hasClass(backend, memIdx);
            String classIdx = ExamRoutes.classOf(backend, memIdx);
            JsonObject bookGroup = new JsonObject();
            bookGroup.addProperty("hasClass", hasClass ? "Y" : "N");
            bookGroup.addProperty("st_class_idx", classIdx);
            JsonArray bookList = new JsonArray();
            for (JsonElement e : backend.array("books")) {
                if (hasClass && Backend.text(e.getAsJsonObject(), "st_class_idx").equals(classIdx)) {
                    JsonObject book = new JsonObject();
                    book.addProperty("book_idx", Backend.text(e.getAsJsonObject(), "book_idx"));
                    book.addProperty("book_name", Backend.text(e.getAsJsonObject(), "book_name"));
                    bookList.add(book);
                }
            }
            bookGroup.add("bookList", bookList);
            // The papers the member attempted, of the book asked for ("" for all).
            String bookIdx = Objects.toString(call.param("book_Idx"), "");
            List<JsonObject> papers = new ArrayList<>();
            for (JsonElement e : backend.array("papers")) {
                JsonObject paper = e.getAsJsonObject();
                if (hasClass && !turns(backend, paper, memIdx).isEmpty()
                        && (bookIdx.isEmpty() || Backend.text(paper, "book_idx").equals(bookIdx))) {
                    papers.add(paper);
                }
            }
            Comparator<JsonObject> order = Comparator.comparing((JsonObject p) -> Backend.text(p, "date"))
                    .thenComparing(p -> Integer.parseInt(Backend.text(p, "exam_idx")));
            papers.sort("ASC".equals(call.param("sort")) ? order : order.reversed());
            int from = 0;
            for (int i = 0; i < papers.size(); i++) {
                if (Backend.text(papers.get(i), "exam_idx").equals(call.param("ext_Idx"))) {
                    from = i + 1;
                }
            }
            int rows = backend.data.get("reportPageRows").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject paper : papers.subList(from, Math.min(papers.size(), from + rows))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"exam_idx", "book_idx", "tc_idx", "paper_nm", "coverage", "date", "closing_date", "cutline", "problemRow"}) {
                    item.addProperty(field, Backend.text(paper, field));
                }
                item.addProperty("total_cnt", String.valueOf(total(paper)));
                JsonArray turnList = new JsonArray();
                for (JsonObject attempt : turns(backend, paper, memIdx)) {
                    JsonObject turn = new JsonObject();
                    turn.addProperty("exam_turn", Backend.text(attempt, "exam_turn"));
                    turn.addProperty("exam_turn_idx", Backend.text(attempt, "exam_turn_idx"));
                    turn.addProperty("correct_cnt", Backend.text(attempt, "correct_cnt"));
                    turn.addProperty("pass_yn", Backend.text(attempt, "pass_yn").equals("Y") ? "1" : "0");
                    turnList.add(turn);
                }
                item.add("examTurnList", turnList);
                list.add(item);
            }
            return Backend.ok().put("total_List_Count", String.valueOf(papers.size()))
                    .put("page_Row_Count", String.valueOf(rows))
                    .put("bookGroup", bookGroup).put("list", list).put("historyList", new JsonArray()).json;
        });
        backend.route("/ws/exam/report/detail", true, call -> {
            JsonObject attempt = backend.find("attempts", "exam_turn_idx", Objects.toString(call.param("turn_Idx"), ""));
            if (attempt == null || !Backend.text(attempt, "memIdx").equals(Backend.text(call.member, "idx"))) {
                return Backend.error("01", "응시 내역이 없습니다.");
            }
            JsonObject paper = backend.find("papers", "exam_idx", Backend.text(attempt, "exam_idx"));
            JsonObject answers = attempt.getAsJsonObject("answers");
            Backend.Answer answer = Backend.ok().put("exam_turn_idx", Backend.text(attempt, "exam_turn_idx"))
                    .put("exam_idx", Backend.text(paper, "exam_idx")).put("retest_wrong_ans", "N")
                    .put("type2_hint", Backend.text(paper, "type2_hint")).put("type3_hint", Backend.text(paper, "type3_hint"));
            for (int type = 1; type <= 5; type++) {
                JsonArray pages = new JsonArray();
                for (JsonElement page : paper.getAsJsonArray("problem" + type)) {
                    JsonArray rows = new JsonArray();
                    for (JsonElement e : page.getAsJsonArray()) {
                        JsonObject problem = e.getAsJsonObject().deepCopy();
                        if (Backend.text(problem, "id").isEmpty()) {
                            continue;
                        }
                        JsonObject given = answers.getAsJsonObject(Backend.text(problem, "id"));
                        String stuAnswer = given == null ? "" : Backend.text(given, "stu_answer");
                        if (type == 3) {
                            // The exam sends the words of a blank joined by "^" and the blanks
                            // joined by " | "; here each part of the answer gets its own blank.
                            String[] sent = stuAnswer.split("[|]", -1);
                            List<String> blanks = new ArrayList<>();
                            int k = 0;
                            for (String part : Backend.text(problem, "answer").trim().split("[|]", -1)) {
                                blanks.add(part.isEmpty() || k >= sent.length ? "" : sent[k++].trim().replace('^', ' '));
                            }
                            stuAnswer = String.join("|", blanks);
                        }
                        problem.addProperty("stu_answer", stuAnswer);
                        problem.addProperty("correct_yn", given == null ? "N" : Backend.text(given, "correct_yn"));
                        rows.add(problem);
                    }
                    pages.add(rows);
                }
                answer.put("problem" + type, pages);
            }
            return answer.json;
        });
    }

    /** The member's attempts at a paper, in the order they were made. */
    static List<JsonObject> turns(Backend backend, JsonObject paper, String memIdx) {
        List<JsonObject> turns = new ArrayList<>();
        for (JsonElement e : backend.array("attempts")) {
            JsonObject attempt = e.getAsJsonObject();
            if (Backend.text(attempt, "memIdx").equals(memIdx) && Backend.text(attempt, "exam_idx").equals(Backend.text(paper, "exam_idx"))) {
                turns.add(attempt);
            }
        }
        turns.sort(Comparator.comparing(a -> Integer.parseInt(Backend.text(a, "exam_turn"))));
        return turns;
    }

    /** The number of problems on a paper: the rows with an id. */
    static int total(JsonObject paper) {
        int total = 0;
        for (int type = 1; type <= 5; type++) {
            for (JsonObject row : ExamRoutes.rows(paper, type)) {
                total += Backend.text(row, "id").isEmpty() ? 0 : 1;
            }
        }
        return total;
    }
}
