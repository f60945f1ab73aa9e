/*
 * Shows a two-page pager, the NIK query page and then the NIK check page, above a list of promoted
 * apps fetched from a web service. onCreate builds both parts and then starts the list request.
 * NetworkClient runs that request on a pool thread, where the listener parses the body and hands
 * the items to the UI thread for the adapter. showMessage lets other code raise a Toast from any
 * thread.
 */
package quatalix.info.idcard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import check.cek.ktp.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import quatalix.info.idcard.adapter.ADAdapter;
import quatalix.info.idcard.adapter.IDFragmentAdapter;
import quatalix.info.idcard.fragments.BaseFragment;
import quatalix.info.idcard.fragments.impl.IDCheckFragment;
import quatalix.info.idcard.fragments.impl.IDQueryFragment;

import unnamed.AppItem;
import unnamed.AppListParser;
import unnamed.NetworkClient;
import unnamed.Request;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.ResultStatus;

/**
 * The query and check pages, with the promoted apps below them.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Set in onCreate before loadAppList starts the request, so the response callback finds it
     * set.
     */
    private ADAdapter adAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        IDFragmentAdapter pagerAdapter = new IDFragmentAdapter(getSupportFragmentManager());
        // The order of this list fixes the page positions: query at 0, check at 1.
        pagerAdapter.setFragments(Arrays.<BaseFragment>asList(new IDQueryFragment(), new IDCheckFragment()));
        ((ViewPager) findViewById(R.id.pager)).setAdapter(pagerAdapter);

        RecyclerView appList = (RecyclerView) findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        adAdapter = new ADAdapter(this);
        appList.setAdapter(adAdapter);
        loadAppList();
    }

    /**
     * A list that fails to load leaves the list empty.
     */
    private void loadAppList() {
        Request request = new Request();
        request.setUrl("https://service.example/v1/apps");
        request.setListener(new ResponseListener() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus() != ResultStatus.SUCCESS) {
                    return;
                }
                // On SUCCESS the data is the body String, and it is parsed here on the network
                // thread rather than the UI thread.
                final List<AppItem> items = AppListParser.parseAppList((String) response.getData());
                // The parser gives null for a body that is not a status-0 list, and the list then
                // stays empty.
                if (items == null) {
                    return;
                }
                // The listener runs on a NetworkClient pool thread, so the adapter is updated on
                // the UI thread instead.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adAdapter.setItems(items);
                    }
                });
            }
        });
        // No parameters are passed, so the POST body is empty.
        NetworkClient.getInstance().execute(request, new HashMap<String, String>());
    }

    /**
     * Shows the string as a Toast; callable from any thread.
     */
    public void showMessage(final int messageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, messageId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
