package apiserver;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of product detail, cart, preferential pay, the
 * encyclopedia, AI face, wallet, clinic-staff tools, each answered from the store.
 */
final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(ApiServer api) {
    }
}
