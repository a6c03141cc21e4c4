/*
 * Builds one row per action of R.array.system_broadcast, pairing its name, its icon and the
 * receive type stored in MySharedPreferences, and lists them. A tap on a row opens a dialog. An
 * action stored as RADIO_LIM_BROADCAST_DEFAULT gets an explanation only; any other gets radios for
 * none, limited and all, preselected from the stored type. OK writes the chosen type both to
 * preferences and to the row object, then refreshes the adapter, so the list and the store agree
 * without reloading.
 */
package rk.android.app.broadcast;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;
import rk.android.app.broadcast.ListView.ObjectManageBroadcastAdapter;

/**
 * Lists every known broadcast with how it is received, and lets the user change that per action.
 */
public class ManageBroadcastsActivity extends AppCompatActivity {

    /**
     * These strings are the values kept in preferences, so changing one leaves settings already
     * stored under the old value unmatched.
     */
    String RADIO_ALL_BROADCAST = "RADIO_ALL_BROADCAST", RADIO_NO_BROADCAST = "RADIO_NO_BROADCAST",
            RADIO_LIM_BROADCAST = "RADIO_LIM_BROADCAST", RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";

    /**
     * Kept in action-array order, so a list position in the click listener indexes straight into
     * it.
     */
    ArrayList<ObjectBroadcast> objectBroadcasts = new ArrayList<>();
    ObjectManageBroadcastAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The three arrays are parallel, so index i names the same action in each.
        String[] actions = getResources().getStringArray(R.array.system_broadcast);
        String[] names = getResources().getStringArray(R.array.strings_broadcast);
        // An entry with no drawable falls back to outline_grain_24; names must be at least as long
        // as actions or the loop throws.
        TypedArray images = getResources().obtainTypedArray(R.array.images_broadcast);
        MySharedPreferences sharedPreferences = new MySharedPreferences(this);
        for (int i = 0; i < actions.length; i++)
            objectBroadcasts.add(new ObjectBroadcast(names[i], 0, images.getResourceId(i, R.drawable.outline_grain_24), actions[i], null, sharedPreferences.getReceiveTypeForAction(actions[i])));
        // Recycled only after the loop, since the TypedArray can't be read once recycled.
        images.recycle();

        ListView listView = findViewById(R.id.listview);
        adapter = new ObjectManageBroadcastAdapter(this, objectBroadcasts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialogForBroadcastLimit(objectBroadcasts.get(position));
            }
        });
    }

    public void AlertDialogForBroadcastLimit(final ObjectBroadcast objectBroadcast) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // As on the other screens, a default-limited action only gets an explanation with OK.
        boolean limitedByDefault = objectBroadcast.getReceiveType().equals(RADIO_LIM_BROADCAST_DEFAULT);
        View view = getLayoutInflater().inflate(limitedByDefault ? R.layout.dialog_no_limit : R.layout.dialog_set_limit, null);
        alertDialog.setView(view);
        // The radios and the receive types they stand for, index for index.
        final int[] radioIds = {R.id.radio_no, R.id.radio_limited, R.id.radio_all};
        final String[] receiveTypes = {RADIO_NO_BROADCAST, RADIO_LIM_BROADCAST, RADIO_ALL_BROADCAST};
        // Null on the no-limit layout; the checks below then make OK a plain dismiss and wire no
        // Cancel.
        final RadioGroup radioGroup = view.findViewById(R.id.radio_group);

        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Only OK stores the checked type; Cancel and a touch outside keep the stored one.
                if (button.getId() == R.id.button_ok && radioGroup != null) {
                    // If no radio is checked the checked id is -1, which matches none, so nothing
                    // is stored; checking radio_limited, for example, stores RADIO_LIM_BROADCAST.
                    for (int i = 0; i < radioIds.length; i++) {
                        if (radioGroup.getCheckedRadioButtonId() == radioIds[i]) {
                            new MySharedPreferences(ManageBroadcastsActivity.this).putReceiveTypeForAction(objectBroadcast.getBroadcastAction(), receiveTypes[i]);
                            objectBroadcast.setReceiveType(receiveTypes[i]);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                alertDialog.dismiss();
            }
        };
        view.findViewById(R.id.button_ok).setOnClickListener(buttonListener);
        if (radioGroup != null) {
            view.findViewById(R.id.button_cancel).setOnClickListener(buttonListener);
            // Read fresh from preferences rather than from the row object; a stored type outside
            // receiveTypes leaves every radio unchecked.
            String stored = new MySharedPreferences(this).getReceiveTypeForAction(objectBroadcast.getBroadcastAction());
            for (int i = 0; i < radioIds.length; i++)
                if (receiveTypes[i].equals(stored)) radioGroup.check(radioIds[i]);
        }

        alertDialog.setCanceledOnTouchOutside(true);
        // A transparent window, so only the inflated layout's own background is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
