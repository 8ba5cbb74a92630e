/*
 * Password-change completion screen; its subclass PwCompleteScreen binds the confirm button.
 */
package app.settings;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class PwCompleteFragment extends Fragment {
    public Button confirmButton;

    public static PwCompleteFragment newInstance() {
        return new PwCompleteScreen();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewChanged has bound the button; the label means OK.
        confirmButton.setText("확인");
    }
}
