/*
 * Presents exam data: it sends list requests and, as an Android Handler, receives the replies and
 * hands them to whichever views have been attached. attachView sorts each view by interface into
 * the list, detail or timer slot. attachActivity must run before any request, since it builds the
 * requester that posts replies back to this handler. handleMessage picks the reply by msg.what,
 * parses the JSON body into a data object and calls the matching view, or shows a toast on error.
 * loadList and loadMoreIfNeeded share the paging state (bookIdx, ascending, pageRowCount,
 * totalCount, loading), so later pages repeat the first request's book and sort.
 */
package app.exam.list;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import common.util.CryptoUtil;

import common.util.data.PrefUtil;

import app.exam.image.ApiRequester;
import app.response.ApiResponseHandler;

import app.contract.CountdownTimer;
import app.contract.ExamDetailView;
import app.contract.ExamListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kr.co.alvavex.study_check.WsApplication;
import kr.co.alvavex.study_check.exam.Dao.ExamDataList;
import kr.co.alvavex.study_check.exam.Dao.ExamListItem;
import kr.co.alvavex.study_check.exam.Dao.ExamProblemList;
import kr.co.alvavex.study_check.exam.Dao.ExamResult;

import org.json.JSONException;
import org.json.JSONObject;

/**시험목록과 시험문제, 결과 데이터를 화면에 연결한다.*/
public class ExamPresenter extends Handler {

	public ExamListView listView;
	public ExamDetailView detailView;
	public CountdownTimer timer;
		
	public WeakReference<FragmentActivity> activityRef = null;
	public FragmentActivity activity;
	public ApiRequester requester;
	/**
	 * Rows per page and total rows on the server, both taken from the last list reply; they stay
	 * zero until the first reply arrives.
	 */
	public int pageRowCount = 0;
	public int totalCount = 0;

	/**
	 * Set while a next-page request is pending and cleared by handleMessage on any reply, so
	 * scrolling cannot send the same page twice.
	 */
	public boolean loading = false;
	/**
	 * True when the list was last requested with "ASC" order.
	 */
	public boolean ascending = false;
	/** The book and order of the list shown, which the next pages keep. */
	public String bookIdx = "";
		
	/**시험 또는 리포트 목록을 요청한다. ext_idx가 비어 있으면 목록을 초기화한다.*/
	public void loadList(String book_idx, String ext_idx, String listType, String sequence) {
		// Stored so loadMoreIfNeeded can rebuild the same request; any sequence other than "ASC"
		// counts as descending when paging.
		bookIdx = book_idx;
		ascending = sequence.equals("ASC");
		// An empty ext_idx means a first page, so the visible rows and paging counts are reset. A
		// non-empty one is the exam_idx of the last shown row, used as the cursor for the next
		// page.
		if (ext_idx.equals("")) {
			listView.clearItems(); 
			pageRowCount = 0;
			totalCount = 0;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("book_Idx", book_idx);
		params.put("mem_Idx", WsApplication.getMember().getIdx());
		params.put("ext_Idx", ext_idx);
		params.put("sort", sequence);
		
		// Only "E" and "R" send a request; any other type sends nothing. Both use 1 as the id, so
		// either reply goes to case 1 of handleMessage.
		if (listType.equals("E"))
			requester.request("exam_list", 1, "/ws/exam/paper/list", params);
		else if (listType.equals("R"))
			requester.request("report_list", 1, "/ws/exam/report/list", params);
	}

	/**
	 * Called with the scroll position; fetches the next page when fewer than a quarter page of
	 * rows remain below the visible ones.
	 */
	public void loadMoreIfNeeded(int top_index, int visible, int total, String listType) {
		// Integer division: with 20 rows per page thres is 5. With 20 of 50 rows loaded, top_index
		// 12 and 6 visible, 20 - 18 = 2 is below 5, so a load starts.
		int thres = pageRowCount/4;
		if (total < totalCount && (total  - (top_index+visible) < thres) &&
				loading == false && visible != totalCount)
		{
			loading = true;
			// The last row's exam_idx is the paging cursor; with no rows, no request is sent.
			ExamListItem last_item = listView.getLastItem();
			String sort = ascending ? "ASC" : "DESC";
			if (last_item != null) {
				loadList(bookIdx, last_item.getExam_idx(), listType, sort);
			}
		}
	}
	
	public void attachView(Object view) {
		if (view instanceof ExamDetailView)
			detailView = (ExamDetailView) view;
		else if (view instanceof ExamListView)
			listView = (ExamListView) view;
		else if (view instanceof CountdownTimer)
			timer = (CountdownTimer) view;
	}
	
	
	public void attachActivity(FragmentActivity activity) {
		activityRef = new WeakReference<FragmentActivity>(activity);
		// The strong activity field is what the toasts and finish calls in handleMessage use.
		this.activity = activityRef.get();

		// Replies come back as messages to this handler's handleMessage.
		requester = new ApiRequester(activityRef, this);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Cleared for every reply, errors included, so paging can try again.
		loading = false;
		switch(msg.what) {
			case 1: // 시험리스트
				new ApiResponseHandler(activity, msg.obj.toString()) {
					@Override
					public void onSuccess(String res, String resultMsg) {
						ExamDataList data = PrefUtil.fromJson(res, ExamDataList.class);
						
						// The counts arrive as strings; a non-numeric value throws here before the
						// rows are added.
						pageRowCount = Integer.parseInt(data.getPage_Row_Count());
						totalCount = Integer.parseInt(data.getTotal_List_Count());
						listView.addItems(data);
					}
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
				};
				
				break;
			case 2:
				new ApiResponseHandler(activity, msg.obj.toString()) {
					@Override
					public void onSuccess(String res, String resultMsg)
					{
						ExamProblemList data = PrefUtil.fromJson(res, ExamProblemList.class);
						detailView.showProblems(data);
					}
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
						// A problem set that fails to load closes the whole screen instead of
						// leaving it empty.
						activity.finish();  // 시험문제 화면을 닫는다.
					}
				};
				break;
			case 3: // 응시문제에 대한 결과 요약
				new ApiResponseHandler(activity, msg.obj.toString()) {
					@Override
					public void onSuccess(String res, String resultMsg)
					{
						JSONObject summaryObj = null;
						try {
							JSONObject jsonObj = new JSONObject(res);
							// The summary is nested under examSummary; if it cannot be read, the
							// error is logged and no result is shown.
							summaryObj = (JSONObject) jsonObj.get("examSummary");							
						} catch (JSONException e) {
							CryptoUtil.logError(e);
							return;
						}
						ExamResult data = PrefUtil.fromJson(summaryObj.toString(), ExamResult.class);
						detailView.showResult(data);
					}
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
				};
				break;
			case 4: // 추가대기시간
				new ApiResponseHandler(activity, msg.obj.toString(), "reset_wait_time") {
					@Override
					public void onSuccess(String res, String resultMsg)
					{
						String reset_wait_time = PrefUtil.getJsonValue(res, "reset_wait_time");
						
						// Only a positive wait starts the countdown, with 1000 as the tick
						// argument; zero or a negative value leaves the timer untouched.
						if (Long.parseLong(reset_wait_time) > 0)
							timer.startTimer(Long.parseLong(reset_wait_time), 1000);
					}
					@Override
					public void showError(String errorCode, String errorMsg) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
				};
				break;
		}
	}

}
