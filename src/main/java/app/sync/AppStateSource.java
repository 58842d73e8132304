package app.sync;

import app.chat.model.ChatSource;
import app.chat.model.ChatThread;

import java.util.List;

import p8.x_2;

import t8.e_2;

public interface AppStateSource {
    List<ChatSource> getPendingStates();
    List<ChatSource> getSyncedStates();
    /**
     * Handles one ChatSource against one ChatThread, with the continuation passed last.
     */
    Object process(ChatSource state, ChatThread chat, e_2<? super x_2> continuation);
}
