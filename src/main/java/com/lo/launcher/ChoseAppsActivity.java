package com.lo.launcher;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.widget.*;

import java.util.*;

/** Checks apps; Done returns them in EXTRA_APPS. */
public class ChoseAppsActivity extends Activity {
    public static final String EXTRA_APPS = "extra_apps";
    private List<ShortcutItemInfo> apps;

    public static void start(Activity activity, ArrayList<ComponentName> chosen, String title, int code) {
        start(activity, ChoseAppsActivity.class, chosen, title, code);
    }

    protected static void start(Activity activity, Class<?> cls, ArrayList<ComponentName> chosen,
                                String title, int code) {
        activity.startActivityForResult(new Intent(activity, cls).putExtra(Intent.EXTRA_TITLE, title)
                .putParcelableArrayListExtra(EXTRA_APPS, chosen), code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        ArrayList<ComponentName> chosen = getIntent().getParcelableArrayListExtra(EXTRA_APPS);
        ArrayList<String> titles = new ArrayList<>();
        ListView listView = new ListView(this);
        apps = Launcher.loadResult.items;
        for (ShortcutItemInfo app : apps)
            titles.add(app.title);
        Button done = new Button(this);
        done.setText(R.string.done);
        done.setOnClickListener(v -> {
            ArrayList<ComponentName> checked = new ArrayList<>();
            for (int i = 0; i < apps.size(); i++)
                if (listView.isItemChecked(i))
                    checked.add(apps.get(i).intent.getComponent());
            onDone(checked);
        });
        listView.addFooterView(done);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        for (int i = 0; i < apps.size(); i++)
            listView.setItemChecked(i, chosen.contains(apps.get(i).intent.getComponent()));
        setContentView(listView);
    }

    protected void onDone(ArrayList<ComponentName> checked) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_APPS, checked));
        finish();
    }
}
