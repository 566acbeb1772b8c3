/*
 * Holds one section of a score with its tick range and selection flag, and keeps the best learning
 * result per score and segment in the "learningResult" shared preferences. A result is stored as
 * one slash-separated string of accuracy, reactivity, total, tempo and save time.
 * saveLearningResult loads the stored result first and writes only when none exists or the new
 * total is higher. Segments sort by their first expand tick.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class Segment implements Comparable
{
   /**
    * Orders ascending by start tick through int subtraction.
    */
   public int compareByTick(Segment s)
   {
      return expandTickFirst - s.expandTickFirst;
   }

   String id;
   int type;
   boolean isSelected;
   int expandTickFirst;
   int expandTickSecond;
   long duration;

   double accuracy;
   double reactivity;
   double total;
   double learningTempo;
   long lastLearningResultTime;

   public String getId()
   {
      return id;
   }

   public void setSelected(boolean selected)
   {
      isSelected = selected;
   }

   public boolean isSelected()
   {
      return isSelected;
   }

   public int getExpandTickFirst()
   {
      return expandTickFirst;
   }

   public void setDuration(long duration)
   {
      this.duration = duration;
   }

   public int getExpandTickSecond()
   {
      return expandTickSecond;
   }

   public void loadLearningResult(Context context, String scoreId)
   {
      SharedPreferences sp = context.getSharedPreferences("learningResult", Context.MODE_APPEND);
      // The key is "<scoreId>-<segment id>"; the fields stay unchanged when nothing is stored.
      String val = sp.getString(String.format("%s-%s", scoreId, id), null);

      if(val != null)
      {
         String[] data = val.split("/");

         accuracy = Double.valueOf(data[0]);
         reactivity = Double.valueOf(data[1]);
         total = Double.valueOf(data[2]);
         learningTempo = Double.valueOf(data[3]);
         lastLearningResultTime = Long.valueOf(data[4]);
      }
   }

   public int compareTo(Object o)
   {
      return compareByTick((Segment) o);
   }

   public void saveLearningResult(Context context, String scoreId, double accuracy, double reactivity, double total, double tempo)
   {
      loadLearningResult(context, scoreId);
      if(!hasLearningResult() || total > getTotal())
      {
         SharedPreferences p = context.getSharedPreferences("learningResult", Context.MODE_APPEND);
         p.edit().putString(
               String.format("%s-%s", scoreId, id),
               String.format("%s/%s/%s/%s/%s", accuracy, reactivity, total, tempo, new Date().getTime())).apply();
      }
   }

   public double getTotal()
   {
      return total;
   }

   public long getDuration()
   {
      return duration;
   }

   public boolean hasLearningResult()
   {
      // A result counts as present once a save time has been loaded.
      return lastLearningResultTime != 0;
   }
}
