package unnamed;

import com.sx.multiplatform.domain.model.user.User;

import org.jetbrains.annotations.Nullable;

/**
 * 用户状态改变
 */
public interface UserStateListener {

    /**
     * user is nullable; check it for null rather than relying on selectionRequested.
     */
    public void onUserChanged(boolean selectionRequested, @Nullable User user);
}
