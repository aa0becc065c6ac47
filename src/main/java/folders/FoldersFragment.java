/*
 * Shows the shared folder list in a vertical RecyclerView with a native ad above it, and turns
 * taps and long presses into either opening a folder or multi-select. Touches reach a gesture
 * detector through onInterceptTouchEvent, and its FolderTapListener sends a confirmed tap to
 * onClick and starts the contextual action mode on a long press. While that mode is active, taps
 * toggle selection in the adapter instead of opening a folder. Opening a folder first shows an
 * interstitial or a rewarded ad, alternating on a static counter, and starts the next screen when
 * the ad closes. Deleting removes rows from the adapter at once, deletes the folders in a
 * background task, then asks MainActivity for a silent reload.
 */
package folders;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import adapters.FolderAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import media.MediaLoader;

import models.SizeUtils;
import models.VideoFolder;

import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.Utils.MyRecyclerView;
import ulike.hdvideoplayer.maxplayer.videodownloder.fragments.VideosFragment;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;

public class FoldersFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {

    /**
     * Static so that the nested task and tap listener can check whether the host is still alive;
     * it is set in onAttach and holds the activity only weakly.
     */
    public static WeakReference<MainActivity> activityRef;
    /**
     * Non-null only while the contextual selection mode is shown; onLongPress sets it,
     * onDestroyActionMode clears it, and onClick uses it to choose between selecting and opening.
     */
    public ActionMode actionMode;
    public Context context;
    public FolderAdapter folderAdapter;
    public List<VideoFolder> folders = new ArrayList();
    public GestureDetectorCompat gestureDetector;
    public MyRecyclerView recyclerView;
    public View rootView;

    /**
     * Deletes folders by path off the main thread, then asks MainActivity to reload the folder
     * data silently, so the fragment is not replaced.
     */
    public class DeleteFoldersTask extends AsyncTask<List<String>, Void, Void> {

        @Override
        public void onPreExecute() {
        }

        /**
         * Only the first list is read, and onActionItemClicked passes exactly one; nothing is
         * deleted if the host activity is gone or finishing.
         */
        @Override
        @SafeVarargs
        public final Void doInBackground(List<String>... paths) {
            Activity activity = FoldersFragment.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                new MediaLoader(FoldersFragment.this.getActivity()).deleteFolders(paths[0]);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The same liveness check guards the cast of getActivity to MainActivity before the
            // silent reload.
            Activity activity = FoldersFragment.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                ((MainActivity) FoldersFragment.this.getActivity()).loadFolders(true);
            }
        }
    }

    /**
     * Static accessor used by the ad callbacks in onClick to build the Intent from the context
     * saved in onCreateView.
     */
    public static Context contextOf(FoldersFragment foldersFragment) {
        return foldersFragment.context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // getActivity is cast because the reload in DeleteFoldersTask and the title call in
            // onResume need a MainActivity.
            activityRef = new WeakReference<>((MainActivity) getActivity());
        } catch (Exception e) {
            // Host is not a MainActivity; the previous reference is kept.
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is captured here and used for the adapter, layout manager and gesture
        // detector below.
        this.context = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_folders, container, false);
        ViewGroup adContainer = (ViewGroup) this.rootView.findViewById(R.id.native_ad_container);
        // The native ad loads into its container independently of the list; both listener
        // callbacks are empty, so this fragment does nothing on either outcome.
        AdManager.getInstance(getActivity()).loadNativeAd(getActivity(), adContainer, new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.NATIVE_TOP, AdManager.NATIVE_BOTTOM);
        // The fragment and its adapter share this list object with MainActivity, but each load
        // assigns a new list to MainActivity.folders, and this fragment keeps the one it read
        // here.
        this.folders = MainActivity.folders;
        this.folderAdapter = new FolderAdapter(this.context, this.folders);
        this.recyclerView = (MyRecyclerView) this.rootView.findViewById(R.id.rv_folders);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself when items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.folderAdapter);
        // Registers this fragment as the item touch listener, so every touch on the list first
        // reaches onInterceptTouchEvent.
        this.recyclerView.addOnItemTouchListener(this);
        // The detector must exist before the first touch arrives, because onInterceptTouchEvent
        // calls it without a null check.
        this.gestureDetector = new GestureDetectorCompat(this.context, new FolderTapListener());
        return this.rootView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector for tap and long-press recognition; returning false
        // never claims the stream, so the list still scrolls and onTouchEvent below is not called.
        this.gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onClick(View view) {
        // findChildViewUnder returns null when a tap lands between rows, and this check ignores
        // such taps.
        if (view != null && view.getId() == R.id.folder_item) {
            // The adapter position is taken now and captured by the ad callbacks, which read
            // folders at that index only when the ad closes.
            int selectedPosition = this.recyclerView.getChildAdapterPosition(view);
            if (this.actionMode != null) {
                toggleSelection(selectedPosition);
                // Deselecting the last item ends the mode; finish triggers onDestroyActionMode,
                // which clears the selection and the actionMode field.
                if (this.folderAdapter.getSelectedCount() == 0) {
                    this.actionMode.finish();
                }
            } else if (AD_G_ThirdSplashActivity.adClickCount % 2 == 0) {
                // Folder opens alternate between the two ad formats.
                AD_G_ThirdSplashActivity.adClickCount++;
                Log.e("aks", "admob1" + AD_G_ThirdSplashActivity.adClickCount);
                // Example: with adClickCount at 0 this branch shows the interstitial and the count
                // becomes 1, so the next open takes the rewarded branch and makes it 2.
                AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {

                        // Sets the shared flag to "0", because MainActivity.onResume shows its own
                        // ad only when the flag is "1".
                        AD_G_ThirdSplashActivity.resumeAdFlag = "0";
                        Intent intent = new Intent(FoldersFragment.contextOf(FoldersFragment.this), VideosFragment.class);
                        // Both extras are read from the list at the position captured when the tap
                        // happened.
                        intent.putExtra("folder_path", FoldersFragment.this.folders.get(selectedPosition).getPath());
                        intent.putExtra("folder_name", FoldersFragment.this.folders.get(selectedPosition).getName());
                        FoldersFragment.this.startActivity(intent);
                    }
                });

            } else {
                AD_G_ThirdSplashActivity.adClickCount++;
                Log.e("aks", "admob2" + AD_G_ThirdSplashActivity.adClickCount);
                // Odd counts take this branch with a rewarded ad; the Intent it starts is built
                // the same way as in the interstitial branch.
                AdManager.getInstance(getActivity()).showRewardedAd(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        AD_G_ThirdSplashActivity.resumeAdFlag = "0";
                        Intent intent = new Intent(FoldersFragment.contextOf(FoldersFragment.this), VideosFragment.class);
                        intent.putExtra("folder_path", FoldersFragment.this.folders.get(selectedPosition).getPath());
                        intent.putExtra("folder_name", FoldersFragment.this.folders.get(selectedPosition).getName());
                        FoldersFragment.this.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    @TargetApi(21)
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the delete and details items for the contextual bar; returning true lets the
        // mode start.
        mode.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports that the menu was not changed, since nothing in it depends on the current
        // selection.
        return false;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // Positions are read once, when the item is clicked, and the dialog callbacks below use
        // this snapshot.
        final List<Integer> selectedFolders = this.folderAdapter.getSelectedPositions();
        switch (item.getItemId()) {
            case R.id.menu_delete:
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView message = (TextView) convertView.findViewById(R.id.message);
                ((TextView) convertView.findViewById(R.id.title_text)).setText(getResources().getString(R.string.delete_folder));
                message.setText(getResources().getString(R.string.this_will_delete_folder));
                final Button btnOk = (Button) convertView.findViewById(R.id.btn_ok);
                Button btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
                final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
                dialog.setContentView(convertView);
                dialog.show();
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> paths = new ArrayList<>();
                        // Walks the positions from last to first and reads each path before
                        // removeAt runs for that index, so with ascending positions each removal
                        // leaves the indexes still to visit unchanged; for [1, 3], index 3 goes
                        // first and index 1 still names the same folder.
                        for (int i = selectedFolders.size() - 1; i >= 0; i--) {
                            int index = selectedFolders.get(i);
                            paths.add(FoldersFragment.this.folders.get(index).getPath());
                            FoldersFragment.this.folderAdapter.removeAt(index);
                        }
                        // The paths are wrapped in a one-element array, which matches the paths[0]
                        // read in doInBackground.
                        new DeleteFoldersTask().execute(new List[]{paths});
                        dialog.dismiss();
                        // Finishing the mode clears the adapter selection through
                        // onDestroyActionMode.
                        mode.finish();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return true;
            case R.id.menu_details:
                View view;
                Button detailsOk;
                // A single selection shows the name, path, video count and size of that folder;
                // with one position the loop sets each field once.
                if (this.folderAdapter.getSelectedCount() == 1) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                    TextView folderName = (TextView) view.findViewById(R.id.folder_name);
                    TextView folderPath = (TextView) view.findViewById(R.id.folder_path);
                    TextView totalVideos = (TextView) view.findViewById(R.id.total_videos);
                    TextView totalSize = (TextView) view.findViewById(R.id.size);
                    detailsOk = (Button) view.findViewById(R.id.btn_ok);
                    for (int i = selectedFolders.size() - 1; i >= 0; i--) {
                        int selectedFolderPos = selectedFolders.get(i);
                        folderName.setText(this.folders.get(selectedFolderPos).getName());
                        folderPath.setText(this.folders.get(selectedFolderPos).getPath());
                        totalVideos.setText(String.format(Locale.US, "%d", this.folders.get(selectedFolderPos).getVideoCount()));
                        totalSize.setText(SizeUtils.formatSize(this.folders.get(selectedFolderPos).getSize(), false));
                    }
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_folder, null);
                    TextView totalSize2 = (TextView) view.findViewById(R.id.video_size);
                    detailsOk = (Button) view.findViewById(R.id.btn_ok);
                    ((TextView) view.findViewById(R.id.total_selected)).setText(this.folderAdapter.getSelectedCount() + "");
                    // Sizes are summed in a long before formatting; folders of sizes 1500 and 2500
                    // give 4000 to formatSize.
                    long value = 0;
                    for (int i = selectedFolders.size() - 1; i >= 0; i--) {
                        value += this.folders.get(selectedFolders.get(i)).getSize();
                    }
                    totalSize2.setText(SizeUtils.formatSize(value, false));
                }
                final Dialog dialog1 = new Dialog(getActivity(), R.style.CustomDialog);
                dialog1.setContentView(view);
                dialog1.show();
                detailsOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                break;
        }
        // Delete returns true above, while details falls through to false after showing its
        // dialog.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets the next long press start a new mode, and clearing the selection
        // applies whether the mode ended through the user, onClick or onPause.
        this.actionMode = null;
        this.folderAdapter.clearSelection();
    }

    @SuppressLint({"StringFormatMatches"})
    public void toggleSelection(int position) {
        // Requires actionMode to be non-null, because the title is set on it; both callers reach
        // here only while the mode exists.
        this.folderAdapter.select(position);
        // The title shows the count after toggling; adding a second folder makes it 2.
        this.actionMode.setTitle(getString(R.string.selected_count, this.folderAdapter.getSelectedCount()));
    }

    /**
     * Turns the raw touches passed on by onInterceptTouchEvent into the two gestures this fragment
     * handles.
     */
    public class FolderTapListener extends GestureDetector.SimpleOnGestureListener {
        public FolderTapListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // A confirmed single tap arrives only after the double-tap timeout, and it goes to
            // onClick with the row under the finger, which may be null.
            Activity activity = FoldersFragment.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                FoldersFragment.this.onClick(FoldersFragment.this.recyclerView.findChildViewUnder(event.getX(), event.getY()));
            }
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View view = FoldersFragment.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
            // As on the videos screen: a long press starts the mode once, then taps select.
            if (FoldersFragment.this.actionMode == null && view != null) {
                // The field is assigned before toggleSelection, which sets the title on it.
                FoldersFragment.this.actionMode = FoldersFragment.this.getActivity().startActionMode(FoldersFragment.this);
                FoldersFragment.this.toggleSelection(FoldersFragment.this.recyclerView.getChildAdapterPosition(view));
                super.onLongPress(event);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));
        // Requests both ad formats that onClick alternates between, so they are loading before a
        // folder is opened.
        AdManager.getInstance(getActivity()).loadInterstitialAd(getActivity(), new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.INTERSTITIAL_PLACEMENT);
        AdManager.getInstance(getActivity()).loadRewardedAd(getActivity(), new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.REWARDED_PLACEMENT);
    }

    @Override
    public void onPause() {
        // Ending the mode on pause clears the selection through onDestroyActionMode, so returning
        // to the screen starts with nothing selected.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        super.onPause();
    }
}
