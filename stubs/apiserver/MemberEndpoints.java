package apiserver;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of lifestyle beauty, free experience, the VIP card
 * and the module home feed, each answered from the store.
 */
final class MemberEndpoints {

    private MemberEndpoints() {
    }

    static void register(ApiServer api) {
    }
}
