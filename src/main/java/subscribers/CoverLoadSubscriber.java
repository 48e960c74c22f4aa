/*
 * Prepares carousel covers. Each item gets the subscriber's language and has its image preloaded
 * through Glide, and then the whole list goes to the record view.
 */
package subscribers;

import java.util.List;

import dto.CarouselItem;

import velvitro.reader.utils.glide.GlideHelper;

import record.RecordView;

public class CoverLoadSubscriber extends rx.Subscriber<List<CarouselItem>> {

    private final RecordView view;
    private final String language;

    public CoverLoadSubscriber(String language, RecordView view) {
        this.view = view;
        this.language = language;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<CarouselItem> records) {
        try {
            // The list must be non-null. Only a ClassCastException raised while walking it is
            // caught and routed to onError.
            for (CarouselItem rec : records) {
                rec.setLanguage(language);
                GlideHelper.getInstance().preload(rec.getImageUrl());
            }

            view.showCovers(records);
        } catch (ClassCastException castError) {
            onError(castError);
        }
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }


}
