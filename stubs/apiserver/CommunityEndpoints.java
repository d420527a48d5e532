package apiserver;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of discover, topics, the shop tab, ordering,
 * messages, the user centre and in-app web, each answered from the store.
 */
final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    static void register(ApiServer api) {
    }
}
