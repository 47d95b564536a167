/*
 * Search entry screen combining a query box, a category drop-down and a locally stored history of
 * past queries. Picking a row in the popup list of category labels from initData sets type_t.
 * Typing toggles one button between cancel and search, and submitting or pressing search calls
 * startSearchResultActivity. That method maps the label to a type code and launches
 * SearchHouseListActivity with type and search extras. It also rewrites the history in shared
 * preferences as a JSON array kept oldest-first, while list shows it newest-first through
 * arrayAdapter, which wraps list itself.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreferentialSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.searchview)
    SearchView searchview;
    @InjectView(R.id.del_history)
    TextView delHistory;
    @InjectView(R.id.cancel_or_confirm)
    TextView cancelOrConfirm;
    @InjectView(R.id.type)
    TextView type;
    /**
     * Selected category label, starting at the first option; startSearchResultActivity turns it
     * into the type extra.
     */
    private String type_t = "所有";
    private String search_t = "";
    /**
     * Backing list of arrayAdapter, kept in newest-first display order; it is reversed temporarily
     * whenever it is saved.
     */
    private List<String> list = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;
    private List<Map<String, String>> options;

    @OnItemClick(R.id.listview)
    public void onItemClikc(int i) {
        // Fills the box without submitting; the resulting text change flips the button to search
        // through onQueryTextChange.
        searchview.setQuery(list.get(i), false);
    }

    @OnClick(R.id.del_history)
    public void del_history() {
        // Clears the saved history and the shown list together; the adapter is refreshed only if
        // readSP ever created one.
        PreferencesUtils.putString(this.context, "serachHouseHistory", "");
        list.clear();
        if (arrayAdapter != null)
            arrayAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.type)
    public void type() {
        if (pwMyPopWindow.isShowing()) {
            pwMyPopWindow.dismiss();
        } else {
            // ▲ marks the open drop-down; onDismiss and item selection put ▼ back.
            type.setText(type_t + "▲");
            pwMyPopWindow.showAsDropDown(type);
        }

    }

    @OnClick(R.id.cancel_or_confirm)
    public void cancel_or_confirm() {
        // The button label doubles as its mode, set by onQueryTextChange. The search label submits
        // the box content and refuses an empty query with a hint toast, while the cancel label
        // closes the screen.
        if (cancelOrConfirm.getText().equals(this.getResources().getString(R.string.serach))) {
            search_t = searchview.getQuery().toString();
            if (search_t.length() == 0) {
                SuperToast.create(this.context, this.getResources().getString(R.string.keyHint), 2000, SuperToast.Animations.SCALE).show();
            } else
                startSearchResultActivity();
        } else if (cancelOrConfirm.getText().equals(this.getResources().getString(R.string.button_cancel)))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_search);
        ButterKnife.inject(this);
        searchview.setQueryHint(this.getResources().getString(R.string.queryHint));
        options = initData();
        iniPopupWindow(options, 0);
        // Choosing a row copies that option's share_key label into type_t, so options and the
        // popup rows must stay in the same order.
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                type_t = options.get(position).get("share_key");
                type.setText(type_t + "▼");
                pwMyPopWindow.dismiss();
            }
        });
        readSP();
        searchview.setOnQueryTextListener(this);
        searchview.setOnCloseListener(this);
        pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                type.setText(type_t + "▼");
            }
        });
    }

    private List<Map<String, String>> initData() {
        List<Map<String, String>> moreList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("share_key", "所有");
        moreList.add(map);
        map = new HashMap<String, String>();
        map.put("share_key", "新房");
        moreList.add(map);
        map = new HashMap<String, String>();
        map.put("share_key", "特惠房");
        moreList.add(map);

        return moreList;

    }

    @Override
    public boolean onClose() {
        // Returning false leaves SearchView's default close behaviour in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search_t = query;
        startSearchResultActivity();
        // Returning true marks the submit as handled, so SearchView runs no search action of its
        // own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search_t = newText;
        // Whitespace-only input counts as empty, so the button shows cancel.
        if (newText.trim().length() > 0) {
            cancelOrConfirm.setText(this.getResources().getString(R.string.serach));
        } else {
            cancelOrConfirm.setText(this.getResources().getString(R.string.button_cancel));
        }
        return true;
    }

    private void startSearchResultActivity() {
        Intent it = new Intent(this, SearchHouseListActivity.class);
        Bundle bd = new Bundle();
        String tp = "";
        // Labels map to codes: the default first option gives "" and the second gives "1". A label
        // that matches no case also leaves tp as "".
        switch (this.type_t) {
            case "特惠房":
                tp = "0";
                break;
            case "新房":
                tp = "1";
                break;
            case "二手房":
                tp = "3";
                break;
            case "所有":
                tp = "";
                break;
        }
        bd.putString("type", tp);
        bd.putString("search", search_t);
        it.putExtras(bd);

        // History is stored oldest-first. If list shows [b, a], reversing gives [a, b] and adding
        // a gives [a, b, a]. delDuplicate keeps the later a, so [b, a] is stored, and the final
        // reverse shows [a, b] with the repeated query on top.
        Collections.reverse(list);
        list.add(search_t);
        delDuplicate();
        PreferencesUtils.putString(this.context, "serachHouseHistory", new Gson().toJson(list));
        Collections.reverse(list);
        if (arrayAdapter != null)
            arrayAdapter.notifyDataSetChanged();
        else
            readSP();
        startActivity(it);
    }

    /**
     * 从SP文件中读取历史搜索记录
     */
    private void readSP() {
        // Only a stored value that parses to a non-null list replaces list. It is reversed because
        // storage is oldest-first and the view is newest-first.
        if (new Gson().fromJson(PreferencesUtils.getString(this.context, "serachHouseHistory"), List.class) != null) {
            list.clear();
            list.addAll(new Gson().fromJson(PreferencesUtils.getString(this.context, "serachHouseHistory"), List.class));
            Collections.reverse(list);
            arrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_list_item_1, list);
            listview.setAdapter(arrayAdapter);
        }
    }

    /**
     * Keeps only the last occurrence of each query in the oldest-first list. Reversing first lets
     * the forward scan keep the newest copy and remove older ones, and the second reverse restores
     * the order.
     */
    private void delDuplicate() {

        Collections.reverse(list);
        List<String> listTemp = new ArrayList<>();

        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            String current = it.next();
            if (listTemp.contains(current)) {
                // List已经包含此元素
                it.remove();
                continue;
            } else {
                listTemp.add(current);
            }
        }
        Collections.reverse(list);
    }
}
