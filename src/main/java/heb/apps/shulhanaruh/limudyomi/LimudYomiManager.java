/*
 * Maps a calendar day to the Shulhan Aruh section read on it, with one section per day counted
 * from a start date. getSectionNum turns the date into a day index, and parseSectionId walks the
 * book, topic and mark counts parsed from the books-names XML to find which mark holds that index.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;

import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.id.TopicId;
import heb.apps.shulhanaruh.xml.parser.BookNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesXmlParser;
import heb.apps.shulhanaruh.xml.parser.MarkNameElement;
import heb.apps.shulhanaruh.xml.parser.TopicNameElement;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class LimudYomiManager {
    public final static int SUM_SECTIONS_SHULHAN_ARUH = 13578;

    private JewishDate startJD;
    private Context context;

    public LimudYomiManager(Context context, JewishDate startJD) {
        this.context = context;
        this.startJD = startJD;
    }

    //return null if the jewish day beyond the range of the shulhan aruh limud yomi
    public SectionId getLimudYomi(JewishDate currentJD) {
        int sectionNum = getSectionNum(currentJD);
        if (sectionNum == -1)
            return null;
        else
            return parseSectionId(sectionNum);
    }

    /**
     * Keeps a running total of section counts over books, topics and marks in order until the
     * total passes the index. Example: with marks of 5 and 4 sections, index 7 skips the first
     * mark (total 5) and lands in the second mark at section 2, counted from 0. Returns null if
     * the index is past the total of all marks.
     */
    private SectionId parseSectionId(int sectionNum) {
        BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
        BooksNamesElement bsne = bnxp.parseBooksNamesElement();
        int sumSections = 0;
        for (int i = 0; i < bsne.getNumOfBooks(); i++) {
            BookNamesElement bne = bsne.getBookNamesElement(i);
            for (int k = 0; k < bne.getNumOfTopics(); k++) {
                TopicNameElement tne = bne.getTopicNameElement(k);
                TopicId topicId = new TopicId(i, k);
                for (int l = 0; l < tne.getNumOfMarks(); l++) {
                    MarkNameElement mne = tne.getMarkNameElement(l);
                    MarkId markId = new MarkId(topicId, l);
                    int numOfSections = mne.getNumOfSections();
                    if (numOfSections + sumSections > sectionNum) {
                        int numOfSection = sectionNum - sumSections;
                        return new SectionId(markId, numOfSection);
                    } else {
                        sumSections += numOfSections;
                    }
                }

            }
        }
        return null;
    }

    /**
     * Adds 13577 days rather than 13578 because the start date itself is day 0. The result is
     * therefore the last day that getSectionNum accepts.
     */
    public JewishDate getEndLimud() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startJD.getTime());
        calendar.add(Calendar.DATE, SUM_SECTIONS_SHULHAN_ARUH - 1);
        JewishDate endJD = new JewishDate(calendar);
        return endJD;
    }

    public JewishDate getStartLimud() {
        return startJD;
    }


    /**
     * Returns the day index of the date counted from the start date, or -1 when it falls before
     * the start or after the last day.
     */
    private int getSectionNum(JewishDate jd) {
        int result;

        long offsetMillis = jd.getTime().getTime() - startJD.getTime().getTime();
        if (offsetMillis < 0) {
            result = -1;
        } else {
            // Rounds to whole calendar days, as a day with a clock change has 23 or 25 hours. Day 0
            // is the start date, so valid results run from 0 to 13577.
            long offsetDays = Math.round(offsetMillis / (1000.0 * 60 * 60 * 24));
            if (offsetDays >= SUM_SECTIONS_SHULHAN_ARUH)
                result = -1;
            else
                result = (int) offsetDays;
        }

        return result;
    }
}
