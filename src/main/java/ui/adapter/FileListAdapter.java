/*
 * A RecyclerView adapter over a list of recording names. onCreateViewHolder inflates a
 * file_list_item row, onBindViewHolder writes the name at that position into the row and attaches
 * a click listener, and getItemCount reports the list size. The constructor keeps the caller's
 * ArrayList itself, not a copy, so later changes to it show once the adapter is notified.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jalrator.PlaybackActivity;
import app.jalrator.R;

import java.util.ArrayList;

/**
 * Shows one row per recording name; tapping a row plays that recording.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    public ArrayList<String> fileNames;
    public Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.fileName);
        }
    }

    public FileListAdapter(ArrayList<String> fileNames, Context context) {
        this.fileNames = fileNames;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is replaced on every bind, so a recycled row opens the name it now shows
        // and not the one it was first built for.
        final String name = fileNames.get(position);
        holder.fileName.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PlaybackActivity reads the name without extension from "filename"
                Intent playback = new Intent(context, PlaybackActivity.class);
                playback.putExtra("filename", name);
                context.startActivity(playback);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }
}
