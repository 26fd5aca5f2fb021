package com.FenvoTra;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List rules activity.
 * Used to show the rules stored in the db.
 */
public class ListRulesActivity extends Activity {
        DBAdapter myDb;
        public Activity activity;
        private List<Rules> myRules = new ArrayList<Rules>(); //The list of rules
        ArrayList<String> RuleItem= new ArrayList<String>();
        int v_icon_won,v_icon_lost;
        int v_icon_team1,v_icon_team2;

        @Override
        //create list rules activity
        public void onCreate(Bundle savedInstanceState) {
                 super.onCreate(savedInstanceState);

                 //open database
                 openDB();
                 setContentView(R.layout.list_rules);
                 //populate items in listview from list of rules
                 populateListView();
                 //get rules from db and get them into list of rules
                 setRulesData();
                  Log.d("After setCompoundDrawables ", "assigned");
        }

        @Override
        //on back pressed just log
        public void onBackPressed() {
           super.onBackPressed();
            System.out.println("INSIDE ONBACK PRESSED ");

        }

        // Open the db
        private void openDB() {
                myDb = new DBAdapter(this);
                myDb.open();
        }

        // Close the database
        private void closeDB() {
             myDb.close();
        }

        @Override
        //finalize -> close db
        public void finalize() throws Throwable {
            if (myDb != null) {
                closeDB();
            }
            super.finalize();
        }

        @Override
        //on destroy -> close db
        protected void onDestroy() {
            closeDB();
            super.onDestroy();
        }

        //get rules from db and get them in list of rules in string format
        public void setRulesData() {
               //get all rules from the database
                Cursor mCursor = myDb.getAllRules();

                mCursor.moveToFirst();

                while (mCursor.isAfterLast() == false) {
                    myRules.add(new Rules(mCursor.getString(0)));
                    Log.d("Rules :", mCursor.getString(0));
                    mCursor.moveToNext();
                }
                mCursor.close();
        }


        //populate items in listview from a list of rules
        private void populateListView() {
            ArrayAdapter<Rules> adapter = new MyListAdapter();
            ListView list = (ListView) findViewById(R.id.RulesListView);
            list.setAdapter(adapter);

        }

        //LIST ADAPTER
        private class MyListAdapter extends ArrayAdapter<Rules> {
            /**
             * The constructor connects the class to its adapter.
             */
           public MyListAdapter() {
                super(ListRulesActivity.this, R.layout.rule_row, myRules);
           }

           @Override
           //Each list item is build using rule_row (xml)
           public View getView(int position, View convertView, ViewGroup parent) {
                //Make sure the view exists
                View itemView = convertView;
                if (itemView == null) {
                    itemView = getLayoutInflater().inflate(R.layout.rule_row, parent, false);
                }

                //Get rule to work with
                Rules currentRule = myRules.get(position);
                //Fill the view to show the Rule Description on each line in the listview
                TextView message = (TextView) itemView.findViewById(R.id.txtRule_Description);
                message.setText(currentRule.getrule_description());
                Log.d("Rules List View : getview", currentRule.getrule_description());
                return itemView;
            }
        }



}
