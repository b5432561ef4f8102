package il.co.calvano.musix.UI.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the share dialog: each item is a ResolveInfo shown with its app icon and label. The row
 * layout holds an ImageView @android:id/icon and a TextView @android:id/text1.
 */
public class ShareIntentListAdapter extends ArrayAdapter<Object> {

    private int resource;

    public ShareIntentListAdapter(Context context, int resource, Object[] items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        PackageManager pm = getContext().getPackageManager();
        ResolveInfo info = (ResolveInfo) getItem(position);
        ((ImageView) row.findViewById(android.R.id.icon)).setImageDrawable(info.loadIcon(pm));
        ((TextView) row.findViewById(android.R.id.text1)).setText(info.loadLabel(pm));
        return row;
    }
}
