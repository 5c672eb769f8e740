/*
 * Callback that DeleteLoaderManager calls with a delete-follow reply that carries data and no
 * error.
 */
package com.gardeza.android.reverse.listener;

import com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas.DeleteParentData;

public interface RemoveFollowListener {
    public void removeData(DeleteParentData parentData);
}
