package R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

/**
 * Emits the updates of [target], each tagged with the version they were requested for.
 * A closed target gets no updates.
 */
class VersionedUpdates(
    private val store: ThrottledStore,
    private val target: Target,
) {
    suspend operator fun invoke(collector: FlowCollector<Versioned>, version: Int) {
        val guarded = store.registryGuard
        val updates: Flow<Versioned> = run {
            // States are changed under the mutex, but the flow is collected after the lock is
            // released, so the lock is not held while updates are emitted.
            guarded.mutex.withLock {
                val registry = guarded.registry
                val state = registry.states.get(target)
                // A closed target ends at once with no updates and keeps its closed state.
                if (state == TargetState.Tracked.closed()) {
                    return@run flowOf()
                }
                // A pinned target keeps its state; every other target is marked as started.
                if (registry.states.get(target) !is TargetState.Pinned) {
                    registry.states.set(target, TargetState.Tracked.started())
                }
            }
            v1.g_2.j(store.source.updatesFor(target), if (version == 0) 0 else 1)
                .map { Versioned(version, it) }
        }
        collector.emitAll(updates)
    }
}

/**
 * Keeps [current] unless [next] is newer for [target].
 */
internal class NewerVersionSelector(private val target: Target) {
    suspend operator fun invoke(current: Versioned, next: Versioned): Versioned {
        // If neither value is newer, current is kept.
        if (isNewer(next, current, target)) {
            return next
        }
        return current
    }
}

/**
 * Forwards the updates of [store] to [sink].
 */
internal class UpdateForwarder(
    private val store: ThrottledStore,
    private val sink: UpdateSink,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        v1.g_2.i(store.updates).collect { update: Update ->
            try {
                sink.send(update)
            } catch (ignored: ClosedSendChannelException) {
                // The sink is closed, so the update is dropped.
            }
        }
    }
}

/**
 * Passes each refresh of [store] on to [channel].
 */
internal class RefreshForwarder(
    private val store: ThrottledStore,
    private val channel: Channel<Unit>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // trySend never suspends, so a refresh that the channel cannot take right now is dropped
        // and store.refreshes is not held up.
        store.refreshes.collect { channel.trySend(it) }
    }
}

/**
 * Handles the refreshes that arrive on [channel] within [scope].
 */
internal class RefreshListener(
    private val channel: Channel<Unit>,
    private val store: ThrottledStore,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        v1.g_2.i(channel).collect(RefreshCollector(store, scope))
    }
}

/**
 * Whether either coordinate of [offset], negated, is above the configured threshold.
 */
internal class ExceedsThreshold(private val store: ThrottledStore) {
    suspend operator fun invoke(offset: Offset): Boolean {
        // With threshold 10, offset (x = 3, y = -15) gives 15 > 10, so this is true; a positive y
        // can only pass if the threshold is negative.
        return offset.y * -1 > store.config.threshold || offset.x * -1 > store.config.threshold
    }
}
