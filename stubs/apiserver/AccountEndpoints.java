package apiserver;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of sign-in, onboarding, settings, tasks and Q&A (the
 * login, setting, task and ask modules), each answered from the store.
 */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(ApiServer api) {
    }
}
