/*
 * Tells Hilt which data-layer class to supply whenever code asks for a domain repository
 * interface. The module is installed in the application-wide singleton component, so every
 * injection site resolves through the same graph. Each of the fourteen abstract @Binds methods
 * maps one interface from the domain package to its Impl class from the data repository package.
 * Dagger never calls these methods; it reads their signatures and supplies the parameter type
 * wherever the return type is requested. Adding a repository means adding one more method of this
 * shape.
 */
package com.sx.business.data;

import com.sx.business.data.repository.AIChatRepositoryImpl;
import com.sx.business.data.repository.AndroidAppUpdateRepositoryImpl;
import com.sx.business.data.repository.AppBaseConfigRepositoryImpl;
import com.sx.business.data.repository.AppChatTargetRepositoryImpl;
import com.sx.business.data.repository.AppRepositoryImpl;
import com.sx.business.data.repository.ChatTargetRepositoryImpl;
import com.sx.business.data.repository.KeyboardEditRepositoryImpl;
import com.sx.business.data.repository.KeyboardRepositoryImpl;
import com.sx.business.data.repository.KeyboardResourceRepositoryImpl;
import com.sx.business.data.repository.ToolAIChatMessageRepositoryImpl;
import com.sx.business.data.repository.UnfinishedOrderRepositoryImpl;
import com.sx.business.data.repository.UploadRepositoryImpl;
import com.sx.business.data.repository.UserRepositoryImpl;
import com.sx.business.data.repository.WeChatBindingRepositoryImpl;
import com.sx.business.domain.repository.AIChatRepository;
import com.sx.business.domain.repository.AndroidAppUpdateRepository;
import com.sx.business.domain.repository.AppBaseConfigRepository;
import com.sx.business.domain.repository.AppChatTargetRepository;
import com.sx.business.domain.repository.AppRepository;
import com.sx.business.domain.repository.ChatTargetRepository;
import com.sx.business.domain.repository.KeyboardEditRepository;
import com.sx.business.domain.repository.KeyboardRepository;
import com.sx.business.domain.repository.KeyboardResourceRepository;
import com.sx.business.domain.repository.ToolAIChatMessageRepository;
import com.sx.business.domain.repository.UnfinishedOrderRepository;
import com.sx.business.domain.repository.UploadRepository;
import com.sx.business.domain.repository.UserRepository;
import com.sx.business.domain.repository.WeChatBindingRepository;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.jetbrains.annotations.NotNull;

@Module
@InstallIn(SingletonComponent.class)
public abstract class RepositoriesModule {

    /**
     * The parameter type decides what gets constructed, so the Impl must itself be injectable for
     * this binding to resolve. The parameter name has no effect.
     */
    @Binds
    @NotNull
    public abstract UserRepository bindUserRepository(@NotNull UserRepositoryImpl userRepositoryImpl);

    @Binds
    @NotNull
    public abstract KeyboardRepository bindKeyboardRepository(@NotNull KeyboardRepositoryImpl keyboardRepositoryImpl);

    @Binds
    @NotNull
    public abstract AndroidAppUpdateRepository bindAndroidAppUpdateRepository(@NotNull AndroidAppUpdateRepositoryImpl androidAppUpdateRepositoryImpl);

    @Binds
    @NotNull
    public abstract UploadRepository bindUploadRepository(@NotNull UploadRepositoryImpl uploadRepositoryImpl);

    @Binds
    @NotNull
    public abstract KeyboardEditRepository bindKeyboardEditRepository(@NotNull KeyboardEditRepositoryImpl keyboardEditRepositoryImpl);

    @Binds
    @NotNull
    public abstract WeChatBindingRepository bindWeChatBindingRepository(@NotNull WeChatBindingRepositoryImpl weChatBindingRepositoryImpl);

    /**
     * Binding a second method to the same return type, even with another Impl, fails the graph at
     * compile time as a duplicate binding.
     */
    @Binds
    @NotNull
    public abstract AIChatRepository bindAIChatRepository(@NotNull AIChatRepositoryImpl aiChatRepositoryImpl);

    @Binds
    @NotNull
    public abstract UnfinishedOrderRepository bindUnfinishedOrderRepository(@NotNull UnfinishedOrderRepositoryImpl unfinishedOrderRepositoryImpl);

    /**
     * Parameter names vary across methods (impl versus the full class name), and this has no
     * effect on the binding.
     */
    @Binds
    @NotNull
    public abstract KeyboardResourceRepository bindKeyboardResourceRepository(@NotNull KeyboardResourceRepositoryImpl impl);

    @Binds
    @NotNull
    public abstract AppRepository bindAppRepository(@NotNull AppRepositoryImpl appRepositoryImpl);

    @Binds
    @NotNull
    public abstract ChatTargetRepository bindChatTargetRepository(@NotNull ChatTargetRepositoryImpl impl);

    @Binds
    @NotNull
    public abstract AppChatTargetRepository bindAppChatTargetRepository(@NotNull AppChatTargetRepositoryImpl impl);

    @Binds
    @NotNull
    public abstract ToolAIChatMessageRepository bindToolAIChatMessageRepository(@NotNull ToolAIChatMessageRepositoryImpl impl);

    /**
     * Whether the bound instance is shared or rebuilt for each injection depends on the Impl's own
     * scope, not on installing the module in the singleton component.
     */
    @Binds
    @NotNull
    public abstract AppBaseConfigRepository bindAppBaseConfigRepository(@NotNull AppBaseConfigRepositoryImpl impl);

}
