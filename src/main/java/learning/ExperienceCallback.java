package learning;

/** The answer to loading a learning experience: where it opens. */
public interface ExperienceCallback {

    void onLoaded(String location);

    void onError();
}
