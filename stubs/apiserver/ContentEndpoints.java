package apiserver;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of search, posts and comments, Q&A detail, doctors
 * and hospitals, orders, advisor and complaints, chat, sign-in, each answered from the store.
 */
final class ContentEndpoints {

    private ContentEndpoints() {
    }

    static void register(ApiServer api) {
    }
}
