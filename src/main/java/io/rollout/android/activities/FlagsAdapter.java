/*
 * Shows every feature flag as a list grouped under namespace header rows, with a live name filter
 * and a button for overriding each flag's value. buildGroupedFlags turns the repository's flag
 * names into a map from namespace to full names. getCount, getItem and getItemViewType each walk
 * that map to turn a list position into either a header or a flag. getView draws a row from the
 * repository flag and the overrides held by Rox. Tapping a flag's button opens a dialog whose
 * choice sets or clears the override and then redraws the list.
 */
package io.rollout.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import io.rollout.android.R;
import io.rollout.android.Rox;
import io.rollout.flags.ClientFlag;
import io.rollout.flags.FeatureFlagsRepository;
import io.rollout.flags.RoxStringBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FlagsAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every adapter instance; each constructor overwrites it with the
     * inflater of its own activity.
     */
    private static LayoutInflater inflater = null;
    private final FeatureFlagsRepository flagsRepository;

    private final FlagsListActivity activity;
    /**
     * Maps each namespace to the full names of its flags that pass the filter; it is replaced
     * whenever the filter changes, and all position arithmetic reads it.
     */
    private Map<String, List<String>> groupedFlags;
    private String filterText;

    /**
     * Groups flag names by everything before the last dot, keeping only names that match
     * filterText; groups whose flags are all filtered out are never created.
     */
    private Map<String, List<String>> buildGroupedFlags() {

        Map<String, List<String>> groups = new HashMap<>();

        Object[] flags = flagsRepository.getAllFlags().keySet().toArray();
        // Sorting before grouping keeps each group's list in case-insensitive order, because names
        // are appended in this order; the order of the groups themselves follows HashMap
        // iteration.
        Arrays.sort(flags, new Comparator<Object>() {
            @Override
            public final int compare(Object l, Object r) {
                return String.CASE_INSENSITIVE_ORDER.compare((String)l, (String)r);
            }
        });


        for(Object flag : flags) {
            String name = (String) flag;
            String[] parts = name.split("\\.");
            // A name without a dot goes to "Default Namespace", and the filter is tested against
            // the whole name.
            if (parts.length <= 1) {
                if (filterText.isEmpty() || name.toLowerCase().contains(filterText.toLowerCase())) {
                    if (!groups.containsKey("Default Namespace")) {
                        groups.put("Default Namespace", new ArrayList<String>());
                    }
                    groups.get("Default Namespace").add(name);
                }
            } else {
                // For "app.ui.darkMode" the filter is tested against "darkMode" only, and the flag
                // is stored under namespace "app.ui".
                String shortName = parts[parts.length - 1];
                if (filterText.isEmpty() || shortName.toLowerCase().contains(filterText.toLowerCase())) {
                    String namespace = TextUtils.join(".", Arrays.copyOfRange(parts, 0, parts.length - 1));
                    if (!groups.containsKey(namespace)) {
                        groups.put(namespace, new ArrayList<String>());
                    }
                    groups.get(namespace).add(name);
                }
            }
        }

        return groups;
    }

    public FlagsAdapter(FlagsListActivity a, FeatureFlagsRepository repository) {
        activity = a;
        flagsRepository = repository;
        filterText = "";
        groupedFlags = buildGroupedFlags();
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * filterText must be non-null because buildGroupedFlags calls isEmpty on it; an empty string
     * shows every flag. Matching ignores case.
     */
    public void filterAdapter(String filterText)
    {
        this.filterText = filterText;
        this.groupedFlags = buildGroupedFlags();
        FlagsAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each group adds one header row plus its flags, so groups of 3 and 1 flags give 3+1+1+1 =
        // 6 rows.
        int i = 0;
        for(List<String> l : groupedFlags.values()) {
            i += l.size() + 1;
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // Rebuilds the flat list of headers followed by their flags on every call; it uses the
        // same map iteration order as getCount and getItemViewType, so the positions line up.
        List<String> flat = new ArrayList<>();

        for(String g : groupedFlags.keySet()){
            flat.add(g);
            flat.addAll(groupedFlags.get(g));
        }

        return flat.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position i is a header when it equals the running start of a group; with groups of 3 and
        // 1 flags, positions 0 and 4 are headers and the rest are flags.
        int i = 0;
        for(List<String> l : groupedFlags.values()) {
            if (position == i) {
                return 1; // Separator
            }
            i += l.size() + 1;
        }
        return 0; // Flag
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        BaseViewHolder holder;

        // Inflates a new row when none is given or when the recycled row's holder is of the other
        // row type; otherwise it reuses the holder stored in the tag.
        if(convertView == null || (type == 0 && convertView.getTag() != null && !(convertView.getTag() instanceof FlagViewHolder)) || (type == 1 && convertView.getTag() != null && !(convertView.getTag() instanceof SeparatorViewHolder))) {
            View vi = null;
            holder = null;
            switch (type) {
                case 0:
                     holder = new FlagViewHolder();
                     vi = inflater.inflate(R.layout.flag_row_layout,null);
                     ((FlagViewHolder)holder).text =(TextView) vi.findViewById(R.id.flagListText);
                     ((FlagViewHolder)holder).subtext = (TextView) vi.findViewById(R.id.flagListSubtext);
                     ((FlagViewHolder)holder).button = (Button) vi.findViewById(R.id.flagValueButton);
                    break;
                case 1:
                    holder = new SeparatorViewHolder();
                    vi = inflater.inflate(R.layout.flag_separator_layout,null);
                    ((SeparatorViewHolder)holder).text =(TextView) vi.findViewById(R.id.textSeparator);
                    break;
            }
            vi.setTag(holder);
            convertView = vi;
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }

        switch(type)
        {
            case 0:
                // getItem returns the full dotted name here, which is then looked up in the
                // repository again to read the flag's values.
                String flagName = (String)getItem(position);
                ClientFlag flag = (ClientFlag)flagsRepository.getFeatureFlagByName(flagName);
                String shownName = flag.getName();
                String currentValue = flag.peekCurrentValue();
                String subText;
                // An active override replaces the button value, and the subtext shows the flag's
                // original value so both are visible.
                if(Rox.getOverrides().hasOverride(shownName)) {
                    subText = String.format("Overriding original value: %s", flag.peekOriginalValue());
                    currentValue = Rox.getOverrides().getOverride(shownName);
                }
                else {
                    subText = "Original value";
                }

                String[] components = shownName.split("\\.");
                String flagShortName = shownName;
                if (components.length > 1) {
                    flagShortName = components[components.length - 1];
                }

                FlagViewHolder flagHolder = (FlagViewHolder) holder;
                TextView flagText = flagHolder.text;
                StringBuffer sb = new StringBuffer();
                // Splits camel case into words: "darkModeEnabled" becomes "dark Mode Enabled " and
                // "HTMLParser" becomes "HTML Parser "; a run of capitals stays one word.
                for (String word : flagShortName.split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])"))
                    sb.append(word).append(' ');
                String bauCase = sb.toString();
                // Only the first character is upper-cased using the default locale; the trailing
                // space from the loop is kept.
                flagText.setText(bauCase.substring(0, 1).toUpperCase(Locale.getDefault()) + bauCase.substring(1));

                flagHolder.subtext.setText(subText);
                flagHolder.button.setText(currentValue);
                // A new listener is attached on every bind, so a recycled button always acts on
                // the flag currently shown.
                flagHolder.button.setOnClickListener(new FlagOverrideListener(shownName, flagShortName));
                break;
            case 1:
                holder.text.setText((String)getItem(position));
                break;
        }
        return convertView;
    }

    public static class BaseViewHolder {
        public TextView text;
    }

    public static class FlagViewHolder extends BaseViewHolder {
        public TextView subtext;
        public Button button;
    }

    public static class SeparatorViewHolder extends BaseViewHolder {
    }

    /**
     * Opens a dialog listing the flag's variations; picking one writes an override for the full
     * flag name.
     */
    final class FlagOverrideListener implements View.OnClickListener {
        private String flagName;
        private String flagShortName;

        FlagOverrideListener(String name, String shortName) {
            flagName = name;
            flagShortName = shortName;
        }

        public final void onClick(View v) {

            RoxStringBase baseFlag = flagsRepository.getFeatureFlagByName(flagName);
            // Names that do not resolve to a ClientFlag are ignored, so no dialog opens.
            if (!(baseFlag instanceof ClientFlag)) {
                return;
            }

            ClientFlag flag = (ClientFlag)baseFlag;
            String[] variations = flag.getVariations();
            // Copies the variations into an array one longer and puts "Reset" in the extra last
            // slot, e.g. {"on","off"} becomes {"on","off","Reset"}.
            final String[] choices = Arrays.copyOf(variations, variations.length + 1);
            choices[choices.length - 1] = "Reset";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Override value for: " + flagShortName);

            builder.setItems(choices, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    // Only the last index, "Reset", clears the override; any other index stores
                    // that variation string.
                    if (which >= choices.length - 1) {
                        Rox.getOverrides().clearOverride(flagName);
                    } else {

                        String choice = choices[which];
                        Rox.getOverrides().setOverride(flagName, choice);
                    }
                    // Redraws the list so the button and subtext reflect the new override state.
                    FlagsAdapter.this.notifyDataSetChanged();
                }
            });
            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }
}
