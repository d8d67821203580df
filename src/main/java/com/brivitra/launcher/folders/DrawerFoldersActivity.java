/*
 * Lists the drawer folders kept in settings.folderStore and opens FolderEditActivity to create or
 * edit them. onCreate copies each stored folder id and display name into folders, which
 * FolderListAdapter shows. The create menu item starts the editor with request code 1, and a row
 * tap starts it with request code 2. onActivityResult reads the folder id returned by the editor,
 * appends a new entry for code 1 or renames selectedEntry for code 2, then refreshes the list and
 * marks settings changed.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.launcher3.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class DrawerFoldersActivity extends ListActivity implements AdapterView.OnItemClickListener {
    AppSettings settings;
    LayoutInflater inflater;
    FolderListAdapter adapter;

    ArrayList folders;
    private ListView view;
    private ListEntry selectedEntry;

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        this.settings = AppSettings.getInstance();
        // finish does not return early, so the rest of onCreate still runs and builds the list.
        if(!this.settings.pro) {
            this.finish();
        }

        Set keys = this.settings.folderStore.getFolderNames();
        this.folders = new ArrayList();
        Iterator iterator = keys.iterator();

        // Rows follow the iteration order of the stored folder name set.
        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            ListEntry entry = new ListEntry();
            entry.id = key;
            entry.name = this.settings.folderStore.getFolderName(key);
            this.folders.add(entry);
        }


        this.view = this.getListView();
        this.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = new FolderListAdapter(this);
        this.view.setOnItemClickListener(this);
        this.view.setAdapter(this.adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.create_folder);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        switch(item.getItemId()) {
        case 1:
            Intent intent = new Intent(this, FolderEditActivity.class);
            // No id extra is passed here, unlike the edit path in onItemClick.
            intent.putExtra(FolderEditActivity.extraTitleKey, this.getString(R.string.create_folder));
            this.startActivityForResult(intent, 1);
            break;
        // android.R.id.home is the action bar up button enabled in onCreate; it closes the list.
        case android.R.id.home:
            this.finish();
                break;
        default:
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit changes nothing.
        if(resultCode == RESULT_OK) {
            if(requestCode == 1) {
                String folderId = data.getStringExtra(FolderEditActivity.extraIdKey);
                ListEntry entry = new ListEntry();
                entry.id = folderId;
                entry.name = this.settings.folderStore.getFolderName(folderId);
                this.folders.add(entry);
                this.adapter.notifyDataSetChanged();
                this.settings.modified = true;
            } else if(requestCode == 2) {
                String folderId = data.getStringExtra(FolderEditActivity.extraIdKey);
                // Relies on selectedEntry having been set by onItemClick before request 2 started;
                // only its name is refreshed, and its id stays.
                this.selectedEntry.name = this.settings.folderStore.getFolderName(folderId);
                this.adapter.notifyDataSetChanged();
                this.settings.modified = true;
            }
        }

    }

    /**
     * On list item click, edit the selected folder
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Kept so that onActivityResult can update this entry when the editor returns.
        this.selectedEntry = (ListEntry)this.folders.get(position);
        String folderId = this.selectedEntry.id;
        Intent intent = new Intent(this, FolderEditActivity.class);
        intent.putExtra(FolderEditActivity.extraTitleKey, this.getString(R.string.edit_folder));
        intent.putExtra(FolderEditActivity.extraIdKey, folderId);
        this.startActivityForResult(intent, 2);
    }

    /**
     * Ask for confirmation before removing the given folder
     */
    void confirmRemoveFolder(ListEntry entry) {
        // Confirming hands the entry to RemoveItemListener; declining goes to
        // KeepFolderClickListener.
        new AlertDialog.Builder(this).setTitle(R.string.remove_folder).setMessage(R.string.remove_folder_confirm)
                .setPositiveButton(R.string.yes, new RemoveItemListener(this, entry)).setNegativeButton(R.string.no, new KeepFolderClickListener(this)).show();
    }
}
