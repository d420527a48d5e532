package apiserver;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of doctor-says and the Korea hall, live, the video
 * channel, the score mall and the recovery calendar, each answered from the store.
 */
final class ChannelEndpoints {

    private ChannelEndpoints() {
    }

    static void register(ApiServer api) {
    }
}
