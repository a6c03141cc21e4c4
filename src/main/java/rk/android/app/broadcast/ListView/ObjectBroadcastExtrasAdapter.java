/*
 * Fills each row of a list of intent extras: the extra name in title case, its state as readable
 * text, and an icon chosen and tinted from that state.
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

public class ObjectBroadcastExtrasAdapter extends ArrayAdapter<ObjectBroadcast> {
    Context context;

    public ObjectBroadcastExtrasAdapter(Context context, ArrayList<ObjectBroadcast> obj) { super(context, 0 , obj); this.context = context; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.object_broadcast_extras, parent, false);
        }
        ObjectBroadcast obj = getItem(position);

        TextView name = convertView.findViewById(R.id.object_name);
        TextView info = convertView.findViewById(R.id.object_info);
        ImageView imageBroadcast = convertView.findViewById(R.id.object_image);

        name.setText(obj.getExtraName());
        info.setText(obj.getExtraState());


        // For extra rows the icon depends on extraState and the tint on receiveType; both hold the
        // same value unless setReceiveType later changes them together.
        imageBroadcast.setImageResource(obj.getImageBroadcast());
        imageBroadcast.setColorFilter(ContextCompat.getColor(getContext(), obj.getReceiveTypeImageColor(context)));
        return convertView;
    }
}
