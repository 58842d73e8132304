package callback;

import android.widget.CompoundButton;

/**
 * Checked-change listener of the binding classes: hands each switch change to its binding with the
 * id of the switch that changed.
 */
public final class SwitchBindingAdapters implements CompoundButton.OnCheckedChangeListener {
    private final CheckedChangeListener listener;
    private final int sourceId;

    public SwitchBindingAdapters(CheckedChangeListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onCheckedChanged(sourceId, buttonView, isChecked);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }
}
