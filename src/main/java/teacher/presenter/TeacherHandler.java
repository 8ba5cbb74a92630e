/*
 * Sends teacher API requests through requester and handles their replies on the Handler's thread,
 * choosing the reply kind by msg.what. Code 1 is the search result, 0 the student's own teacher
 * list, 2 registration, 3 registration cancel and 4 the new-approval update. Each reply is wrapped
 * in an ApiResponseHandler whose onSuccess passes parsed Teacher lists to searchListener or
 * approvalListAdapter, and whose showError toasts the message. Loading the own list in case 0 in
 * turn sends its approvalArr value back with code 4. The subclass TeacherPresenter fills activity,
 * context and requester before any request goes out.
 */
package teacher.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import app.core.main.module.listener.ApprovalListAdapter;
import app.core.main.module.listener.TeacherSearchListener;
import app.response.ApiResponseHandler;
import app.response.ApiResult;
import app.exam.widget.DialogHelper;
import app.dialog.PopupDialog;
import app.exam.image.ApiRequester;
import app.exam.image.NetworkManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.alvavex.study_check.teacher.Dao.Teacher;

import org.json.JSONArray;

/*
* 학생 검색 핸들러
* 학생 자신이 등록한 선생님, 아직 승인되지 않은 선생님 리스트 노출
* */
public class TeacherHandler extends Handler {

    public FragmentActivity activity;
    public ApiRequester requester;
    public WeakReference<FragmentActivity> activityRef;
    public Context context;
    /**
     * Read once when the handler is constructed, so it holds whatever NetworkManager.instance was
     * at that moment.
     */
    public NetworkManager apiClient = NetworkManager.instance;

    public int pageRowCount = 0;
    public int totalCount = 0;
    /**
     * Cleared only when a search reply arrives in case 1; no shown code sets it to true.
     */
    public boolean loading = false;

    public TeacherSearchListener searchListener;
    public ApprovalListAdapter approvalListAdapter;



    public void searchTeachers(String searchBody){

        // Every "w" is removed after lowercasing, then one "W" is prefixed: "W123" becomes "w123",
        // then "123", then "W123"; "123" also gives "W123"; "aw1" gives "Wa1".
        String target = searchBody.toLowerCase().replace("w", "");

        HashMap map = new HashMap();
        map.put("id", PrefUtil.getPreference("user_id"));
        map.put("searchCode" , "W" + target);

        // The 1 passed here is the msg.what that case 1 of handleMessage parses as a search reply.
        requester.request("teacherSearchLoad" , 1 , "/ws/api/search/teacher", map);
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);

        switch (msg.what){
            case 1:

                loading = false;

                new ApiResponseHandler(context, msg.obj.toString(), "teacherSearchLoad") {
                    @Override
                    public void onSuccess(String json, String message) {

                        ApiResult result = PrefUtil.fromJson(json.toString(), ApiResult.class);

                        // Both counts come back as strings; a null or non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        totalCount = Integer.parseInt(result.getTotal_List_Count());
                        pageRowCount = Integer.parseInt(result.getPage_Row_Count());

                        JSONArray list = PrefUtil.getJsonArray(json, "list");

                        // Gson needs the full generic type, since ArrayList<Teacher>.class cannot
                        // be written; the anonymous TypeToken subclass keeps it at runtime.
                        Type type = new com.google.gson.reflect.TypeToken<ArrayList<Teacher>>() {}.getType();

                        ArrayList<Teacher> teachers = apiClient.gson.fromJson(list.toString(),type);

                        // The listener receives the list even when it is empty, and the empty case
                        // then adds a toast.
                        searchListener.onTeachersFound(teachers);

                        if(teachers.isEmpty()){
                            Toast.makeText(activity, "검색된 선생님이 없습니다.",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void showError(String json, String message) {
                        Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
                    }
                };
                break;

            case 0:
                new ApiResponseHandler(context, msg.obj.toString(), "myTeacherLoad") {
                    @Override
                    public void onSuccess(String json, String message) {
                        JSONArray list = PrefUtil.getJsonArray(json, "list");
                        // approvalArr is read as a raw string and passed back unchanged in the
                        // update request below.
                        String approvalArr = PrefUtil.getJsonValue(json,"approvalArr");

                        Type type = new com.google.gson.reflect.TypeToken<ArrayList<Teacher>>() {}.getType();
                        ArrayList<Teacher> teachers = apiClient.gson.fromJson(list.toString(),type);

                        approvalListAdapter.onTeachersLoaded(teachers);
                        try {
                            HashMap param = new HashMap<String, String>();
                            param.put("approvalArr" , approvalArr);

                            // Sent with code 4, so its reply is handled in case 4 below.
                            requester.request("newApproval",4,"/ws/api/update/newApproval",param);
                        }catch (Exception e) {
                            CryptoUtil.logError(e);
                        }

                    }

                    @Override
                    public void showError(String json, String message) {
                        Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
                    }
                };

                break;

            case 2:
                new ApiResponseHandler(context, msg.obj.toString(), "teacherRegister") {
                    @Override
                    public void onSuccess(String json, String message) {

                        DialogHelper.getInstance(activity).showMessage("등록 요청하였습니다.", new PopupDialog.PopupButtonListener() {
                            @Override
                            public void onButtonClick(View view) {
                                // Tapping OK on the confirmation closes the activity, ending the
                                // registration screen.
                                activity.finish();
                            }
                        });

                    }

                    @Override
                    public void showError(String json, String message) {
                        Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
                    }
                };
                break;

            case 3:
                new ApiResponseHandler(context, msg.obj.toString(), "teacherRegisterCancle") {
                    @Override
                    public void onSuccess(String json, String message) {
                        // After a cancel the adapter reloads, so the cancelled request drops out
                        // of the list.
                        approvalListAdapter.refresh();
                    }

                    @Override
                    public void showError(String json, String message) {
                        Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
                    }
                };

                break;

            case 4:
                new ApiResponseHandler(context, msg.obj.toString(), "newApproval") {
                    // A successful update needs no UI; only a failure is shown, as a toast.
                    @Override
                    public void onSuccess(String json, String message) {

                    }

                    @Override
                    public void showError(String json, String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                };

                break;

        }
        // Drops any further queued messages with the same what, so a duplicate reply of the same
        // kind still waiting in the queue is discarded.
        removeMessages(msg.what);
    }



}
