/*
 * Lists pending and synced ChatSource states and processes one state against a ChatThread as a
 * Kotlin suspend call.
 */
package app.sync;

import app.chat.model.ChatSource;
import app.chat.model.ChatThread;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AppStateSource {
    List<ChatSource> getPendingStates();
    List<ChatSource> getSyncedStates();
    Object process(ChatSource state, ChatThread chat, Continuation<? super Unit> continuation);
}
