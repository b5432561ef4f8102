/*
 * Feeds a fixed six-row settings list to a RecyclerView. getItemViewType maps each position to a
 * SettingsViewType layout, and onCreateViewHolder inflates the matching holder. onBindViewHolder
 * passes every holder its position plus one, which lines up with the SettingsItemType codes, along
 * with one shared SettingsClickListenerWrapper. Holders read the listener through that wrapper
 * when clicked, so clear and attach can drop or swap the listener without rebinding any row.
 */
package il.co.calvano.musix.UI.screens.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.screens.settings.adapter.holders.BaseSettingsHolder;
import il.co.calvano.musix.UI.screens.settings.adapter.holders.ButtonSettingsHolder;
import il.co.calvano.musix.UI.screens.settings.adapter.holders.FacebookSettingsHolder;
import il.co.calvano.musix.UI.screens.settings.adapter.holders.HeaderSettingsHolder;
import il.co.calvano.musix.UI.screens.settings.adapter.holders.PushSettingsHolder;

public class SettingsAdapter extends RecyclerView.Adapter<BaseSettingsHolder> implements
        SettingsItemType,SettingsViewType, ClearableAdapter{

    /**
     * One wrapper is shared by every bound holder, so replacing its listener changes the behaviour
     * of all rows at once.
     */
    private SettingsClickListenerWrapper clickListenerWrapper;


    public SettingsAdapter(SettingsClickListener clickListener) {
        this.clickListenerWrapper = new SettingsClickListenerWrapper(clickListener);
    }

    @Override
    public BaseSettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseSettingsHolder holder;
        switch (viewType) {
            case SettingsViewType.HEADER:
                view = inflater.inflate(R.layout.holder_settings_header, parent, false);
                holder = new HeaderSettingsHolder(view);
                break;
            case SettingsViewType.BUTTON:
                view = inflater.inflate(R.layout.holder_settings_button, parent, false);
                holder = new ButtonSettingsHolder(view);
                break;
            case SettingsViewType.PUSH_HEADER:
                view = inflater.inflate(R.layout.holder_settings_push, parent, false);
                holder = new PushSettingsHolder(view);
                break;
            case SettingsViewType.FACEBOOK:
            // Any view type not matched by the first three cases, FACEBOOK included, falls through
            // to the Facebook layout, so every path assigns a holder.
            default:
                view = inflater.inflate(R.layout.holder_settings_facebook, parent, false);
                holder = new FacebookSettingsHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseSettingsHolder holder, int position) {
        // Position is shifted by one to become the item code: position 0 binds as HEADER_1 (1),
        // position 3 as OFFLINE (4), and position 5 as PUSH (6).
        holder.bind(position+1,clickListenerWrapper);
    }

    public void attach (SettingsClickListener listener) {
        clickListenerWrapper.attach(listener);
    }

    @Override
    public void clear() {
        clickListenerWrapper.clear();
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Positions 0 and 4 are section headers, position 5 is the push switch, and positions 1 to 3
     * are button rows.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position) {
            case 0: // HEADER_1
            case 4: // HEADER_2
                viewType = SettingsViewType.HEADER;
                break;
            case 5://PUSH
                viewType = SettingsViewType.PUSH_HEADER;
                break;
            case 6:
                viewType = SettingsViewType.FACEBOOK;
                break;
            default:
                viewType = SettingsViewType.BUTTON;
                break;
        }
        return viewType;
    }
}
