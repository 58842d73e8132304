/*
 * Second onboarding screen, which only inflates its layout. Because attachToRoot is false, the
 * fragment manager adds the view, and container only provides its layout parameters.
 */
package panicmode2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenroza.qustodioapp.R;

public class SecondOnboardingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second_onboarding, container, false);
    }
}
