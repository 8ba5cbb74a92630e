package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Paths of the backend stand-in for exam lists, papers, taking and grading exams. A paper's
 * "problem1".."problem5" are pages of rows {id, no, problem, answer, sentence} holding the correct
 * answers; a listening row's problem is the path of its audio here. /ws/exam/set opens a turn,
 * /ws/exam/submit grades it against the paper and records the attempt in "attempts".
 */
public class ExamRoutes {
    public static void register(Backend backend) {
        // Rows per page of the exam list; a test may lower it to page through few papers.
        backend.data.addProperty("examPageRows", 10);
        // The audio of a listening problem is served here, so its path becomes a URL of this server.
        for (JsonElement paper : backend.array("papers")) {
            for (int type = 4; type <= 5; type++) {
                for (JsonObject row : rows(paper.getAsJsonObject(), type)) {
                    if (Backend.text(row, "problem").startsWith("/")) {
                        row.addProperty("problem", backend.url() + Backend.text(row, "problem"));
                    }
                }
            }
        }
        // Turns opened by /ws/exam/set and not yet submitted: exam_turn_idx -> [exam_idx, memIdx].
        Map<String, String[]> openTurns = new HashMap<>();
        int[] lastTurn = {0};
        for (JsonElement e : backend.array("attempts")) {
            lastTurn[0] = Math.max(lastTurn[0], Integer.parseInt(Backend.text(e.getAsJsonObject(), "exam_turn_idx")));
        }

        backend.route("/ws/exam/paper/list", true, call -> {
            String memIdx = Backend.text(call.member, "idx");
            if (!memIdx.equals(call.param("mem_Idx"))) {
                return Backend.error("01", "회원 정보가 일치하지 않습니다.");
            }
            String classIdx = classOf(backend, memIdx);
            JsonObject bookGroup = new JsonObject();
            bookGroup.addProperty("hasClass", AuthRoutes.hasClass(backend, memIdx) ? "Y" : "N");
            bookGroup.addProperty("st_class_idx", classIdx);
            JsonArray bookList = new JsonArray();
            for (JsonElement e : backend.array("books")) {
                JsonObject book = e.getAsJsonObject();
                if (Backend.text(book, "st_class_idx").equals(classIdx)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("book_idx", Backend.text(book, "book_idx"));
                    item.addProperty("book_name", Backend.text(book, "book_name"));
                    bookList.add(item);
                }
            }
            bookGroup.add("bookList", bookList);
            String bookIdx = Objects.toString(call.param("book_Idx"), "");
            List<JsonObject> toTake = new ArrayList<>();
            List<JsonObject> taken = new ArrayList<>();
            for (JsonElement e : backend.array("papers")) {
                JsonObject paper = e.getAsJsonObject();
                if (classIdx.isEmpty() || !Backend.text(paper, "st_class_idx").equals(classIdx)
                        || !(bookIdx.isEmpty() || Backend.text(paper, "book_idx").equals(bookIdx))) {
                    continue;
                }
                List<JsonObject> turns = ReportRoutes.turns(backend, paper, memIdx);
                if (turns.isEmpty() || !passed(turns)) {
                    toTake.add(paper);
                }
                if (!turns.isEmpty()) {
                    taken.add(paper);
                }
            }
            Comparator<JsonObject> order = Comparator.comparing((JsonObject p) -> Backend.text(p, "date"))
                    .thenComparing(p -> Integer.parseInt(Backend.text(p, "exam_idx")));
            order = "ASC".equals(call.param("sort")) ? order : order.reversed();
            toTake.sort(order);
            taken.sort(order);
            // The next page starts after ext_Idx; the taken papers come with the first page only.
            String extIdx = Objects.toString(call.param("ext_Idx"), "");
            int from = 0;
            for (int i = 0; i < toTake.size(); i++) {
                if (Backend.text(toTake.get(i), "exam_idx").equals(extIdx)) {
                    from = i + 1;
                }
            }
            int rows = backend.data.get("examPageRows").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject paper : toTake.subList(Math.min(from, toTake.size()), Math.min(toTake.size(), from + rows))) {
                list.add(item(backend, paper, memIdx));
            }
            JsonArray historyList = new JsonArray();
            for (JsonObject paper : extIdx.isEmpty() ? taken : new ArrayList<JsonObject>()) {
                historyList.add(item(backend, paper, memIdx));
            }
            return Backend.ok().put("total_List_Count", String.valueOf(toTake.size())).put("page_Row_Count", String.valueOf(rows))
                    .put("bookGroup", bookGroup).put("list", list).put("historyList", historyList).json;
        });

        backend.route("/ws/exam/check/resetPaperTime", true, call -> {
            JsonObject paper = backend.find("papers", "exam_idx", Objects.toString(call.param("exam_Idx"), ""));
            if (paper == null || !Backend.text(call.member, "idx").equals(call.param("mem_Idx"))) {
                return Backend.error("01", "시험 정보가 없습니다.");
            }
            return Backend.ok().put("reset_wait_time", String.valueOf(waitTime(backend, paper, call.param("mem_Idx")))).json;
        });

        backend.route("/ws/exam/set", true, call -> {
            String memIdx = Backend.text(call.member, "idx");
            JsonObject paper = backend.find("papers", "exam_idx", Objects.toString(call.param("exam_Idx"), ""));
            if (paper == null || !memIdx.equals(call.param("mem_Idx"))
                    || !Backend.text(paper, "st_class_idx").equals(classOf(backend, memIdx))) {
                return Backend.error("01", "응시할 수 없는 시험입니다.");
            }
            List<JsonObject> turns = ReportRoutes.turns(backend, paper, memIdx);
            if (!turns.isEmpty() && passed(turns)) {
                return Backend.error("01", "이미 통과한 시험입니다.");
            }
            if (waitTime(backend, paper, memIdx) > 0) {
                return Backend.error("01", "대기시간이 지난 후에 다시 응시해 주세요.");
            }
            String turnIdx = String.valueOf(++lastTurn[0]);
            openTurns.put(turnIdx, new String[]{Backend.text(paper, "exam_idx"), memIdx});
            Backend.Answer answer = Backend.ok().put("exam_turn_idx", turnIdx).put("exam_idx", Backend.text(paper, "exam_idx"))
                    .put("retest_wrong_ans", "N").put("type2_hint", Backend.text(paper, "type2_hint"))
                    .put("type3_hint", Backend.text(paper, "type3_hint"));
            for (int type = 1; type <= 5; type++) {
                JsonArray pages = paper.getAsJsonArray("problem" + type).deepCopy();
                if (type == 1 || type == 4) {
                    // The app never shuffles: each page's answers are handed out moved down a row.
                    for (JsonElement page : pages) {
                        JsonArray rows = page.getAsJsonArray();
                        String last = Backend.text(rows.get(rows.size() - 1).getAsJsonObject(), "answer");
                        for (int i = rows.size() - 1; i > 0; i--) {
                            rows.get(i).getAsJsonObject().addProperty("answer", Backend.text(rows.get(i - 1).getAsJsonObject(), "answer"));
                        }
                        rows.get(0).getAsJsonObject().addProperty("answer", last);
                    }
                }
                answer.put("problem" + type, pages);
            }
            return answer.json;
        });

        backend.route("/ws/exam/submit", true, call -> {
            String memIdx = Backend.text(call.member, "idx");
            String turnIdx = Objects.toString(call.param("turn_Idx"), "");
            String[] turn = openTurns.get(turnIdx);
            if (turn == null || !turn[0].equals(call.param("exam_Idx")) || !turn[1].equals(memIdx)) {
                return Backend.error("01", "제출할 수 없는 시험입니다.");
            }
            JsonObject paper = backend.find("papers", "exam_idx", turn[0]);
            JsonObject sent = JsonParser.parseString(call.param("examResult")).getAsJsonObject();
            JsonObject attempt = new JsonObject();
            JsonObject answers = new JsonObject();
            int total = 0;
            int correct = 0;
            for (int type = 1; type <= 5; type++) {
                Map<String, String> given = new HashMap<>();
                for (JsonElement e : sent.getAsJsonArray("problem" + type)) {
                    given.put(Backend.text(e.getAsJsonObject(), "id"), Backend.text(e.getAsJsonObject(), "stu_answer"));
                }
                int count = 0;
                int right = 0;
                for (JsonObject row : rows(paper, type)) {
                    String id = Backend.text(row, "id");
                    if (id.isEmpty()) {
                        continue;
                    }
                    String stuAnswer = given.getOrDefault(id, "");
                    boolean ok = type == 3 ? blanksMatch(Backend.text(row, "answer"), stuAnswer)
                            : type == 1 || type == 4 ? stuAnswer.equals(Backend.text(row, "answer"))
                            : stuAnswer.trim().equalsIgnoreCase(Backend.text(row, "answer").trim());
                    JsonObject mark = new JsonObject();
                    mark.addProperty("stu_answer", stuAnswer);
                    mark.addProperty("correct_yn", ok ? "Y" : "N");
                    answers.add(id, mark);
                    count++;
                    right += ok ? 1 : 0;
                }
                attempt.addProperty("type" + type + "_count", String.valueOf(count));
                attempt.addProperty("type" + type + "_correct", String.valueOf(right));
                total += count;
                correct += right;
            }
            openTurns.remove(turnIdx);
            boolean pass = correct >= Integer.parseInt(Backend.text(paper, "cutline"));
            attempt.addProperty("exam_turn_idx", turnIdx);
            attempt.addProperty("exam_idx", turn[0]);
            attempt.addProperty("memIdx", memIdx);
            attempt.addProperty("exam_turn", String.valueOf(ReportRoutes.turns(backend, paper, memIdx).size() + 1));
            attempt.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            attempt.addProperty("total_cnt", String.valueOf(total));
            attempt.addProperty("correct_cnt", String.valueOf(correct));
            attempt.addProperty("pass_yn", pass ? "Y" : "N");
            attempt.add("answers", answers);
            backend.array("attempts").add(attempt);

            JsonObject summary = new JsonObject();
            for (String field : new String[]{"exam_turn_idx", "total_cnt", "correct_cnt", "pass_yn"}) {
                summary.addProperty(field, Backend.text(attempt, field));
            }
            for (int type = 1; type <= 5; type++) {
                summary.addProperty("type" + type + "_count", Backend.text(attempt, "type" + type + "_count"));
                summary.addProperty("type" + type + "_correct", Backend.text(attempt, "type" + type + "_correct"));
            }
            summary.addProperty("cutline", Backend.text(paper, "cutline"));
            summary.addProperty("paper_nm", Backend.text(paper, "paper_nm"));
            summary.addProperty("tc_nick", Backend.text(backend.find("teachers", "tc_idx", Backend.text(paper, "tc_idx")), "tc_nick"));
            summary.addProperty("result_text", total + "문제 중 " + correct + "문제를 맞혀");
            return Backend.ok().put("examSummary", summary).json;
        });

        // The audio of listening problems, for a signed-in device: a short silent WAV.
        backend.raw("/audio/", exchange -> {
            Object[] session = backend.accessTokens.get(exchange.getRequestHeaders().getFirst("api_access_token"));
            if (session == null || (Long) session[1] < System.currentTimeMillis()) {
                Backend.send(exchange, 401, "text/plain", "sign in first");
                return;
            }
            ByteArrayOutputStream wav = new ByteArrayOutputStream();
            int samples = 800;
            wav.writeBytes("RIFF".getBytes());
            wav.writeBytes(le(36 + samples, 4));
            wav.writeBytes("WAVEfmt ".getBytes());
            wav.writeBytes(le(16, 4));
            wav.writeBytes(le(1, 2));
            wav.writeBytes(le(1, 2));
            wav.writeBytes(le(8000, 4));
            wav.writeBytes(le(8000, 4));
            wav.writeBytes(le(1, 2));
            wav.writeBytes(le(8, 2));
            wav.writeBytes("data".getBytes());
            wav.writeBytes(le(samples, 4));
            for (int i = 0; i < samples; i++) {
                wav.write(128);
            }
            byte[] bytes = wav.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    static byte[] le(int value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /** The class of the member's approved teacher, "" without one. */
    static String classOf(Backend backend, String memIdx) {
        for (JsonElement e : backend.array("relations")) {
            JsonObject relation = e.getAsJsonObject();
            if (Backend.text(relation, "memIdx").equals(memIdx) && Backend.text(relation, "confirm").equals("F")) {
                return Backend.text(relation, "st_class_idx");
            }
        }
        return "";
    }

    static boolean passed(List<JsonObject> turns) {
        for (JsonObject turn : turns) {
            if (Backend.text(turn, "pass_yn").equals("Y")) {
                return true;
            }
        }
        return false;
    }

    /** What is left of the paper's wait after the member's last attempt, in ms. */
    static long waitTime(Backend backend, JsonObject paper, String memIdx) throws Exception {
        List<JsonObject> turns = ReportRoutes.turns(backend, paper, memIdx);
        if (turns.isEmpty()) {
            return 0;
        }
        long last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Backend.text(turns.get(turns.size() - 1), "date")).getTime();
        return Math.max(0, last + Long.parseLong(Backend.text(paper, "reset_wait_time")) - System.currentTimeMillis());
    }

    static List<JsonObject> rows(JsonObject paper, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement page : paper.getAsJsonArray("problem" + type)) {
            for (JsonElement row : page.getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * A blank problem's answer is "blank|blank|..." (words split by spaces, an empty part has no
     * blank); the app sends the words of a blank joined by "^" and the blanks joined by " | ".
     */
    static boolean blanksMatch(String answer, String stuAnswer) {
        List<String> expected = new ArrayList<>();
        for (String blank : answer.trim().split("[|]", -1)) {
            if (!blank.isEmpty()) {
                expected.add(String.join("^", blank.trim().split("\\s+")));
            }
        }
        String[] sent = stuAnswer.split(" [|] ", -1);
        if (sent.length != expected.size()) {
            return false;
        }
        for (int i = 0; i < sent.length; i++) {
            String[] words = sent[i].split("\\^", -1);
            String[] want = expected.get(i).split("\\^");
            if (words.length != want.length) {
                return false;
            }
            for (int j = 0; j < words.length; j++) {
                if (!words[j].trim().equalsIgnoreCase(want[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A paper as the exam list shows it, with the member's standing on it. */
    static JsonObject item(Backend backend, JsonObject paper, String memIdx) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"exam_idx", "tc_idx", "paper_nm", "coverage", "date", "closing_date", "cutline",
                "limit_time", "limit_time_second", "problemRow"}) {
            item.addProperty(field, Backend.text(paper, field));
        }
        JsonObject teacher = backend.find("teachers", "tc_idx", Backend.text(paper, "tc_idx"));
        item.addProperty("tc_nick", Backend.text(teacher, "tc_nick"));
        item.addProperty("tc_img", backend.url() + Backend.text(teacher, "tc_img"));
        int total = 0;
        for (int type = 1; type <= 5; type++) {
            int count = 0;
            for (JsonObject row : rows(paper, type)) {
                count += Backend.text(row, "id").isEmpty() ? 0 : 1;
            }
            item.addProperty("type" + type + "_count", String.valueOf(count));
            total += count;
        }
        item.addProperty("total_cnt", String.valueOf(total));
        List<JsonObject> turns = ReportRoutes.turns(backend, paper, memIdx);
        item.addProperty("retry_count", String.valueOf(turns.size()));
        item.addProperty("status", turns.isEmpty() ? "T" : "R");
        item.addProperty("open_flag", "Y");
        item.addProperty("showListParam", passed(turns) ? "notAvailable" : "");
        return item;
    }
}
