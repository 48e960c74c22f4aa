package velvitro.reader.gamification.model.network.response;

/** The points rules as the server sends them: a title, an introduction and one text per way of earning points. */
public class PointsRulesResponse {
    public String title;
    public String subtitle;
    public String toBorrow;
    public String toConsume;
    public String toValue;
    public String toComment;
}
