/*
 * Fills each row of a list of broadcast actions from ObjectBroadcast: the action name, a
 * pluralised count, the action's icon and a small receive-mode badge tinted by mode.
 */
package rk.android.app.broadcast.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import rk.android.app.broadcast.R;

public class ObjectBroadcastAdapter extends ArrayAdapter<ObjectBroadcast> {
    Context context;

    public ObjectBroadcastAdapter(Context context, ArrayList<ObjectBroadcast> obj) { super(context, 0 , obj); this.context = context; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A view is inflated only when none is recycled; every field is set below on each call, so
        // values left from a reused row are overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.object_broadcast, parent, false);
        }
        ObjectBroadcast obj = getItem(position);

        TextView name = convertView.findViewById(R.id.object_name);
        TextView info = convertView.findViewById(R.id.object_info);
        ImageView imageBroadcast = convertView.findViewById(R.id.object_image);
        ImageView imageLimit = convertView.findViewById(R.id.image_limit);

        name.setText(obj.getBroadcastName());
        // Only a count of exactly 1 is singular; 0 shows "0 broadcasts".
        if (obj.getNumberOfBroadcast() != 1) info.setText(obj.getNumberOfBroadcast()+" broadcasts");
        else info.setText(obj.getNumberOfBroadcast()+" broadcast");
        imageBroadcast.setImageResource(obj.getImageBroadcast());
        imageLimit.setImageResource(obj.getReceiveTypeImage());
        // The mode getter gives a resource id, resolved here to a color before tinting the badge.
        imageLimit.setColorFilter(ContextCompat.getColor(getContext(), obj.getReceiveTypeImageColor(context)));
        return convertView;
    }
}
