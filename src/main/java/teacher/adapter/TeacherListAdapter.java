/*
 * Backs a teacher list view. Each row is inflated from the search row layout and filled from the
 * Teacher at that position in the public teachers list, which owners such as the search fragment
 * replace or append to before notifying. The photo is loaded through the shared NetworkManager
 * image loader, with the gender selector drawable as the fallback image. Each row's register
 * button opens a confirm dialog whose button runs a TeacherRegisterCallback. That callback reads
 * the loader field at click time, so loader must be assigned before a user can tap.
 */
package teacher.adapter;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.exam.image.NetworkManager;
import app.exam.widget.DialogHelper;
import common.util.data.PrefUtil;

import teacher.presenter.TeacherHandler;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.teacher.Dao.Teacher;
import kr.co.alvavex.study_check.volley.FadeInRoundedImageView;

public class TeacherListAdapter extends BaseAdapter {

    public NetworkManager networkManager = NetworkManager.instance;
    public Context context;
    public TeacherHandler loader;
    public ArrayList<Teacher> teachers;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // Reads the list directly, so teachers must be non-null; the search subclass starts it as
        // an empty list, which gives 0 rows.
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a row's id changes when the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.adapter_teacher_search, null);
        final TextView TeacherName = (TextView) PrefUtil.findView(convertView,
                R.id.TeacherName);
        final TextView TeacherEmail = (TextView) PrefUtil.findView(convertView,
                R.id.TeacherEmail);
        final TextView TeacherPhone = (TextView) PrefUtil.findView(convertView,
                R.id.TeacherPhone);
        final ImageButton btnRegister = (ImageButton) PrefUtil.findView(convertView,
                R.id.BtnRegister);
        final TextView ClassName = (TextView) PrefUtil.findView(convertView,
                R.id.ClassName);
        final FadeInRoundedImageView teacherImg = (FadeInRoundedImageView)PrefUtil.findView(convertView,R.id.teacher_image);

        final Teacher dao = teachers.get(position);

        // getGender must be non-null here. The value "0" leaves the image not activated and any
        // other value activates it, which chooses the state the selector default image shows.
        if (dao.getGender().equals("0"))
            teacherImg.setActivated(false);
        else
            teacherImg.setActivated(true);

        teacherImg.setDefaultImageResId(R.drawable.img_gender_selector);
        teacherImg.setImageUrl(dao.getTc_img(), networkManager.getImageLoader());

        TeacherName.setText(dao.getTc_nm());
        TeacherEmail.setText(dao.getTc_email());
        ClassName.setText(dao.getStClassName());
        // The raw phone string is formatted for display by the platform's PhoneNumberUtils.
        TeacherPhone.setText(PhoneNumberUtils.formatNumber(dao.getTc_phone()));

        btnRegister.setOnClickListener(v -> {
            // A new callback is built on each click and captures this row's teacher, so the
            // request names the tapped row.
            TeacherRegisterCallback callback = new TeacherRegisterCallback(TeacherListAdapter.this,dao);
            DialogHelper.getInstance(context).showMessageWithButtons("등록 요청 하시겠습니까?",callback,null);
        });

        return convertView;
    }

}
