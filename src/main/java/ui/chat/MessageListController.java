/*
 * Controller that holds a ListComponent and forwards message lists, with their channel settings,
 * to it.
 */
package ui.chat;

import androidx.annotation.NonNull;

import channel.ChannelSettings;

import model.User;

import component.ListComponent;

import java.util.List;

public class MessageListController extends BaseListController<User> {
    public void loadMessages(List<User> messageList, ChannelSettings channelSettings) {
        this.listComponent.submitMessages(messageList, channelSettings);
    }

    public <T extends ListComponent> void setListComponent(@NonNull T listComponent) {
        // Stores the component here and registers it with the base class, so loadMessages and the
        // base class work on the same instance.
        this.listComponent = listComponent;
        super.setComponent(listComponent);
    }

    @NonNull
    @Override
    protected ListComponent getListComponent() {
        return this.listComponent;
    }

    /**
     * Starts with a fresh ListComponent, so loadMessages has a target even before setListComponent
     * runs.
     */
    @NonNull
    private ListComponent listComponent = new ListComponent();
}
