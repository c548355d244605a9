package zendesk.messaging.android.internal.conversationslistscreen

import app.messaging.ui.ConversationsListScreenRendering

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.conversation4.ConversationIntentBuilder
import app.core.AppComponent
import app.core.MessagingHolder
import app.messages.render.CallbackDispatcher
import app.messaging.ui.ConversationsListScreenState
import app.messaging.ui.ConversationsListScreenViewModel
import app.messaging.ui.ViewModelActions
import auth.Credentials
import compat.CompatActivity
import kotlinx.coroutines.launch

/** The conversations list of the started SDK's user; a row opens its conversation. */
class ConversationsListActivity : CompatActivity() {

    lateinit var viewModel: ConversationsListScreenViewModel
    lateinit var screenView: ConversationsListScreenView
    lateinit var app: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = MessagingHolder.current()?.component ?: return finish()
        app = component.appComponent
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                ConversationsListScreenViewModel(app.conversationKit, { finish() }, { finish() },
                    CallbackDispatcher(2, this@ConversationsListActivity)) as T
        })[ConversationsListScreenViewModel::class.java]
        screenView = ConversationsListScreenView(this)
        setContentView(screenView)
        lifecycleScope.launch {
            viewModel.screenStates().collect { state ->
                screenView.render(ConversationsListScreenRendering(state as ConversationsListScreenState, ViewModelActions(viewModel, 0),
                    ViewModelActions(viewModel, 5), ViewModelActions(viewModel, 4),
                    @Suppress("UNCHECKED_CAST") (CallbackDispatcher(2, this@ConversationsListActivity) as (String) -> Unit),
                    ViewModelActions(viewModel, 1), ViewModelActions(viewModel, 3)))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        ViewModelActions(viewModel, 2).invoke()
    }

    companion object {
        /** Opens the conversation with this id from the list. */
        @JvmStatic
        fun openConversation(activity: ConversationsListActivity, conversationId: String) {
            activity.startActivity(ConversationIntentBuilder(activity, Credentials(activity.app.channelKey), conversationId).intent)
        }
    }
}
