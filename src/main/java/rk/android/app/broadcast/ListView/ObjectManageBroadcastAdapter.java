/*
 * Fills each row of the screen where a receive mode is picked per action: the action name, the
 * mode as text (for example "No Broadcasts"), the action's icon and a tinted mode badge.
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

public class ObjectManageBroadcastAdapter extends ArrayAdapter<ObjectBroadcast> {
    Context context;

    public ObjectManageBroadcastAdapter(Context context, ArrayList<ObjectBroadcast> obj) { super(context, 0 , obj); this.context = context; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.object_broadcast_manage, parent, false);
        }
        ObjectBroadcast obj = getItem(position);

        TextView name = convertView.findViewById(R.id.object_name);
        TextView info = convertView.findViewById(R.id.object_info);
        ImageView imageBroadcast = convertView.findViewById(R.id.object_image);
        ImageView imageLimit = convertView.findViewById(R.id.image_limit);

        name.setText(obj.getBroadcastName());
        // For action rows extraState mirrors receiveType, so this text and the badge below show
        // the same mode.
        info.setText(obj.getExtraState());
        imageBroadcast.setImageResource(obj.getImageBroadcast());
        imageLimit.setImageResource(obj.getReceiveTypeImage());
        imageLimit.setColorFilter(ContextCompat.getColor(getContext(), obj.getReceiveTypeImageColor(context)));
        return convertView;
    }
}
