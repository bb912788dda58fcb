/*
 * Wraps one image as its full URL, an optional alternate URL (ImageYsUrl) and a creation time
 * string, and converts between these beans and plain URL lists or joined strings. The three
 * createImageBeanList overloads read one joda DateTime before their loop, so every bean in a batch
 * carries the same ISO time string. The static join helpers build "|"- or ","-separated strings.
 * getImageUrls and getImageUrlArrayList take only the full URLs back out and drop the alternate
 * URL and the time.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class ImageBean implements Serializable {
    String ImageUrl;
    String AddTime;
    private String ImageYsUrl;

    /**
     * Pairs the two arrays by index, and the first array alone sets the list length, so extra
     * alternate entries are ignored. If the second array is null or shorter, the index access
     * throws, the stack trace is printed and that bean gets an empty alternate URL. For example, 3
     * URLs with 2 alternates give beans 0 and 1 paired and bean 2 with "".
     */
    public static ArrayList<ImageBean> createImageBeanList(String[] strArrayImageUrl, String[] strArrayImageYsUrl) {
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        String addTimeStr = new DateTime().toString();
        for (int i = 0; i < strArrayImageUrl.length; i++) {
            String imageUrl = strArrayImageUrl[i];
            ImageBean imageBean;
            try {
                String imageYsUrl = strArrayImageYsUrl[i];
                imageBean = new ImageBean(imageUrl, imageYsUrl, addTimeStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                imageBean = new ImageBean(imageUrl, "", addTimeStr);
            }
            imageBeanList.add(imageBean);
        }
        return imageBeanList;
    }

    public static ArrayList<ImageBean> createImageBeanList(String[] strArrayImageUrl) {
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        String addTimeStr = new DateTime().toString();
        for (String imageUrl : strArrayImageUrl) {
            ImageBean imageBean = new ImageBean(imageUrl, "", addTimeStr);
            imageBeanList.add(imageBean);
        }
        return imageBeanList;
    }

    public static ArrayList<ImageBean> createImageBeanList(ArrayList<String> strList) {
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        String addTimeStr = new DateTime().toString();
        for (String imageUrl : strList) {
            ImageBean imageBean = new ImageBean(imageUrl, "", addTimeStr);
            imageBeanList.add(imageBean);
        }
        return imageBeanList;
    }


    public ImageBean(String imageUrl, String addTimeStr) {
        ImageUrl = imageUrl;
        AddTime = addTimeStr;
    }
    public ImageBean(String imageUrl,String imageYsUrl, String addTimeStr) {
        ImageUrl = imageUrl;
        ImageYsUrl = imageYsUrl;
        AddTime = addTimeStr;
    }

    /**
     * Puts a separator only between items, so [a, b, c] gives "a|b|c", a single item comes back
     * unchanged and an empty list gives "".
     */
    public static String getListStringSpilt8VeticalLine(ArrayList<String> ImageList) {
        String imageListStr = "";
        for (int i = 0; i < ImageList.size(); i++) {
            imageListStr = imageListStr + ImageList.get(i);
            if (i != ImageList.size() - 1) {
                imageListStr = imageListStr + "|";
            }
        }
        return imageListStr;
    }

    public static String getListStringSpilt8Comma(ArrayList<String> stringList) {
        String listStr = "";
        for (int i = 0; i < stringList.size(); i++) {
            listStr = listStr + stringList.get(i);
            if (i != stringList.size() - 1) {
                listStr = listStr + ",";
            }
        }
        return listStr;
    }

    @Override
    public String toString() {
        return "LifeTipsImageBean{" +
                "ImageUrl='" + ImageUrl + '\'' +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    /**
     * Falls back to the full URL when the alternate is null or empty, so beans built without an
     * alternate still return an address.
     */
    public String getImageYsUrl()
    {
        return !TextUtils.isEmpty(ImageYsUrl) ? ImageYsUrl : ImageUrl;
    }

    public String getAddTime() {
        return AddTime;
    }

    public static ArrayList<String> getImageUrlArrayList(ArrayList<ImageBean> imageBeanList) {
        ArrayList<String> strList = new ArrayList<>();
        for (int i = 0; i < imageBeanList.size(); i++) {
            strList.add(imageBeanList.get(i).getImageUrl());
        }
        return strList;
    }

    public static String[] getImageUrls(ArrayList<ImageBean> imageBeans) {
        String[] strArrays = new String[imageBeans.size()];
        for (int i = 0; i < imageBeans.size(); i++) {
            strArrays[i] = imageBeans.get(i).getImageUrl();
        }
        return strArrays;
    }



}
