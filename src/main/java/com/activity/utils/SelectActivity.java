/*
 * Shows a list of strings supplied by the caller and hands the user's pick back as a string extra
 * under AfterIntentPutKey. The caller passes the list as a serializable extra, a result code as a
 * string extra, and optionally "isMultipleChoices". onCreate reads these extras, then
 * get_mm_list_data builds a "0"/"1" mark list that it shares with the adapter. It wires either an
 * immediate single pick or a confirm button that joins every marked item. Both paths call
 * setResult with the caller's code and then finish, while cancel finishes without setting a
 * result.
 */
package com.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.adapter.utils.selectAdapter;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends Activity {


    public static final String AfterIntentPutKey = "str";
    public static final String PreIntentPutDataKey = "strlist";
    public static final String PreIntentPutResultCodeKey = "resultCode";


    private Context context;
    private View mm_queDing;
    private ArrayList<String> strlist;
    /**
     * One "0"/"1" entry per strlist item at the same index; the same list object goes to the
     * adapter, so any marks the adapter writes are what the confirm button reads.
     */
    private List<String> checkList = new ArrayList<>();

    private String isMultipleChoices;

    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        context = this;

        isMultipleChoices = getIntent().getStringExtra("isMultipleChoices");
        // A missing extra means single choice; only the value "1" shows the confirm button.
        if (isMultipleChoices == null) isMultipleChoices = "0";
        Intent intent = getIntent();
        strlist = (ArrayList) intent.getSerializableExtra(PreIntentPutDataKey);

        // The caller's own code is echoed back through setResult, so one caller can tell several
        // selection screens apart.
        resultCode = Integer.parseInt(intent.getStringExtra(PreIntentPutResultCodeKey));

        findViewById(R.id.mm_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        get_mm_list_data();
    }

    public void get_mm_list_data() {

        // Cleared and refilled so every item starts unmarked and the mark list has exactly as many
        // entries as strlist.
        checkList.clear();
        for (int i = 0; i < strlist.size(); i++) {
            checkList.add("0");
        }

        selectAdapter adapter = new selectAdapter(strlist, context, checkList, isMultipleChoices);
        ListView mmlissstvioew = findViewById(R.id.mmlissstvioew);
        mmlissstvioew.setAdapter(adapter);

        adapter.setOnClickListener(new selectAdapter.OnClickListener() {
            @Override
            public void onClickListener(String savestr) {
                Intent intent = new Intent();
                intent.putExtra(AfterIntentPutKey, savestr);
                setResult(resultCode, intent);
                finish();
            }
        });
        if (isMultipleChoices.equals("1")) {

            mm_queDing = findViewById(R.id.mm_queDing);
            mm_queDing.setVisibility(View.VISIBLE);
            mm_queDing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String sssttt = "";
                    for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).equals("1")) {
                            // Example: with items A, null, C and indices 0 and 2 marked, this
                            // builds "A,C,"; a marked null item adds an empty entry followed by a
                            // comma.
                            sssttt += (strlist.get(i) == null ? "" : strlist.get(i)) + ",";
                        }
                    }
                    // Drops the trailing comma, so "A,C," becomes "A,C"; with nothing marked the
                    // string stays "" and is returned empty.
                    if (sssttt.indexOf(",") != -1) {
                        sssttt = sssttt.substring(0, sssttt.length() - 1);
                    }
                    Intent intent = new Intent();
                    intent.putExtra(AfterIntentPutKey, sssttt);

                    setResult(resultCode, intent);
                    finish();
                }
            });

        }


    }
}
