package subscribers;

import velvitro.reader.record.model.network.response.RecordRate;

import record.RecordView;

public class RateSubscriber extends rx.j_2<RecordRate> {

    private final RecordView view;

    public RateSubscriber(RecordView view) {
        this.view = view;
    }

    /**
     * Failures are not reported; the view only hears of successful rates.
     */
    @Override
    public void b(Throwable e) {

    }

    @Override
    public void c(RecordRate rateResponse) {
        view.showRate(rateResponse);
    }
}
