/*
 * Handles a tap on one category row of the add-to-collection dialog by removing or adding the
 * dialog's word in that category, then redrawing the row. Removal reads the word row's state and
 * then, in one transaction, marks or deletes that row and stamps the category row, all under a
 * lock on CollectionDao.CollectionQueries. It then broadcasts the change and, for a type 1
 * category left with no words, deletes the review plan and user product keyed by fid + 60000.
 * Adding is handed to CollectionRepository.FavoriteDbHelper.addCollectionWord2. Both paths end by
 * changing info's count by one and notifying the adapter.
 */
package welderex.app;

import android.database.Cursor;
import android.view.View;

import cn.telleto.android.digitize.app.BaseApplication;
import cn.telleto.android.digitize.pojo.FavoriteCategory;
import cn.telleto.android.digitize.pojo.StudyBookEntity;
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi;
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi;
import cn.telleto.android.digitize.repo.database.impl.CollectionDao;
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppDBApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.log.api.WelderexLogApi;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.sqlite.database.sqlite.SQLiteDatabase;
import welderex.hub.CollectionRepository;

/**
 * Toggles the dialog's word in one collection category. isCollected true removes the word and
 * lowers the count. false adds it and raises the count.
 */
public final class CollectionToggleListener implements View.OnClickListener {
    /**
     * Set at construction and never updated, so every click on this listener goes the same
     * direction.
     */
    public final boolean isCollected;
    public final FavoriteCategory info;
    public final DialogAddCollection helper;
    public final DialogAddCollection.CollectionAdapter adapter;
    public final BaseViewHolder baseViewHolder;

    public CollectionToggleListener(boolean isCollected, FavoriteCategory info, DialogAddCollection helper, DialogAddCollection.CollectionAdapter adapter, BaseViewHolder baseViewHolder) {
        this.isCollected = isCollected;
        this.info = info;
        this.helper = helper;
        this.adapter = adapter;
        this.baseViewHolder = baseViewHolder;
    }

    @Override
    public void onClick(View v) {
        boolean isCollected = this.isCollected;
        FavoriteCategory info = this.info;
        DialogAddCollection helper = this.helper;
        DialogAddCollection.CollectionAdapter adapter = this.adapter;
        BaseViewHolder baseViewHolder = this.baseViewHolder;

        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        Intrinsics.checkNotNullParameter(baseViewHolder, "$baseViewHolder");
        if (isCollected) {
            CollectionRepository.FavoriteDbHelper api = CollectionRepository.FavoriteDbHelper;
            int type = info.getType();
            int fid = info.getFid();
            String str = helper.getCollectionUwid();
            api.getClass();
            // A null or empty uwid skips all database work, but the count below is still
            // decremented.
            if (!(str == null || str.length() == 0)) {
                CollectionDao.CollectionQueries collectionQueries = CollectionDao.CollectionQueries;
                String currentLoginUserUid = WelderexAppAccountApi.Companion.getCurrentLoginUserUid();
                // Locks the shared CollectionQueries object so removals that go through it cannot
                // interleave their reads and writes.
                synchronized (collectionQueries) {
                    Intrinsics.checkNotNullParameter(currentLoginUserUid, "uid");
                    Intrinsics.checkNotNullParameter(str, "uwid");
                    SQLiteDatabase database = null;
                    Cursor cursor = null;
                    try {
                        BaseApplication.Companion.getClass();
                        BaseApplication.Companion.getInstance();
                        // Every database use below is guarded. If no database is returned, state
                        // stays -1 and nothing is written, but the broadcast still runs.
                        database = BaseApplication.getDatabase(true);
                        if (database != null) {
                            cursor = database.rawQuery("select state from table_scb_word_new where uid=? and type=? and fid=? and uwid=?;",
                                    new String[]{currentLoginUserUid, String.valueOf(type), String.valueOf(fid), str});
                        }
                        WelderexAppDBApi.Companion companion = WelderexAppDBApi.Companion;
                        int state;
                        if (companion.isCursorNotEmpty(cursor)) {
                            Intrinsics.checkNotNull(cursor);
                            cursor.moveToFirst();
                            state = cursor.getInt(0);
                        } else {
                            state = -1;
                        }
                        // The cursor is closed before the transaction begins, whether or not it
                        // held a row.
                        companion.closeCursor(cursor);
                        if (database != null) {
                            database.beginTransaction();
                        }
                        String ts = WelderexAppEnvApi.Companion.getTs();
                        // Rows that exist with a state other than 1 are marked with state 3; the rest are deleted.
                        if (state >= 0 && state != 1) {
                            if (database != null) {
                                database.execSQL("update table_scb_word_new set modify_time=?,state=? where uid=? and type=? and fid=? and uwid=?;",
                                        new Object[]{ts, Integer.valueOf(3), currentLoginUserUid, Integer.valueOf(type), Integer.valueOf(fid), str});
                            }
                        } else if (database != null) {
                            database.execSQL("delete from table_scb_word_new where uid=? and type=? and fid=? and uwid=?;",
                                    new Object[]{currentLoginUserUid, Integer.valueOf(type), Integer.valueOf(fid), str});
                        }
                        if (database != null) {
                            // The category row gets state 2 and the same timestamp in either case.
                            database.execSQL("update table_scb_categoery_new set modify_time=?, state=? where uid=? and type=? and fid=?;",
                                    new Object[]{ts, Integer.valueOf(2), currentLoginUserUid, Integer.valueOf(type), Integer.valueOf(fid)});
                        }
                        if (database != null) {
                            database.setTransactionSuccessful();
                        }
                    } catch (Exception e) {
                        // Returning here skips the broadcast, the count change and the adapter
                        // refresh. The finally block still passes the database to
                        // commitTransaction.
                        WelderexLogApi.INSTANCE.exception(CollectionDao.CollectionQueries.getLogTag(), e);
                        return;
                    } finally {
                        WelderexAppDBApi.Companion.commitTransaction(database);
                    }
                }
                // Runs only after the lock has been released.
                CollectionRepository.FavoriteDbHelper.broadcastFavoriteChange(type, fid);

                // The category's words are queried after the removal, so this runs once the last
                // word of a type 1 category is gone. For example, fid 12 gives the key "60012".
                if (type == 1 && CollectionRepository.FavoriteDbHelper.getWordUwidsByFid(fid).isEmpty()) {
                    String valueOf = String.valueOf(fid + 60000);
                    ReviewPlanApi.Companion.getClass();
                    ReviewPlanApi.Companion.deleteReviewPlan(valueOf);

                    HashMap<String, StudyBookEntity> hashMap = DBStudyBookApi.descriptionCache;
                    DBStudyBookApi.Companion.deleteUserProduct(valueOf);
                }
            }
            // Only the in-memory count shown by the row changes; the number is not read back from
            // the database.
            info.setNum(info.getNum() - 1);
        } else {
            CollectionRepository.FavoriteDbHelper api2 = CollectionRepository.FavoriteDbHelper;
            int type3 = info.getType();
            int fid3 = info.getFid();
            String str3 = helper.getCollectionUwid();
            api2.getClass();
            // Unlike removal, this path does no uwid check, locking or broadcast here. The count
            // rises by one whatever the helper did.
            CollectionRepository.FavoriteDbHelper.addCollectionWord2(type3, fid3, str3);
            info.setNum(info.getNum() + 1);
        }
        // Redraws only the tapped row so it shows the new count.
        adapter.notifyItemChanged(baseViewHolder.getAdapterPosition());
    }
}
