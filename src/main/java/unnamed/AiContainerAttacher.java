/*
 * Rebuilds the AI container's page views through the single INSTANCE each time the host view is
 * created. onViewCreated first unregisters the previously built UserHomePanel from the event bus.
 * Then, only if the context, input view and container binding can all still be reached through
 * their references, it builds a new panel, appends it to the inherited page list and adds every
 * listed page's view to the binding's root.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.keyboard.InputView;
import com.sx.aikeyboard.ktx.EventKTXKt;
import com.sx.ime.databinding.ViewAiContainerBinding;

import java.lang.ref.Reference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AiContainerAttacher extends PageDispatcher {
    @NotNull
    public static final AiContainerAttacher INSTANCE;
    /**
     * Shared between calls so the next onViewCreated can unregister it; it is replaced only when
     * all three references resolve.
     */
    public static UserHomePanel aiContainerView;
    public static final int $stable;

    @Override
    public void onViewCreated() {
        UserHomePanel previousView = aiContainerView;
        if (previousView != null) {
            EventKTXKt.unregisterEventBus(previousView);
        }

        List pages = this.getPages();
        Reference contextRef = this.getContextRef();
        if (contextRef != null) {
            Context context = (Context) contextRef.get();
            if (context != null) {
                Reference inputViewRef = this.getInputViewRef();
                if (inputViewRef != null) {
                    InputView inputView = (InputView) inputViewRef.get();
                    if (inputView != null) {
                        Reference bindingRef = this.getBindingRef();
                        if (bindingRef != null) {
                            ViewAiContainerBinding aiContainerBinding = (ViewAiContainerBinding) bindingRef.get();
                            if (aiContainerBinding != null) {
                                aiContainerView = new UserHomePanel(context, inputView);
                                pages.add(aiContainerView);
                                // Each call appends one more panel to getPages(), and every page
                                // in the list, earlier ones included, gets a fresh createView()
                                // added to the root.
                                for (BaseInputPage page : (List<BaseInputPage>) pages) {
                                    aiContainerBinding.getRoot().addView(page.createView());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    static {
        INSTANCE = new AiContainerAttacher();
        $stable = 8;
    }
}
