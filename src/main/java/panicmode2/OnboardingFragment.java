/*
 * Fragment that only inflates its onboarding layout. Passing false leaves attaching the view to
 * the fragment manager, while container still supplies layout parameters.
 */
package panicmode2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenroza.qustodioapp.R;

public class OnboardingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }
}
