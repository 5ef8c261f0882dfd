/*
 * Builds and edits the booking state for one reservation: an ordered list of pickup, stop and
 * drop-off points, plus passengers, vehicle type, payment details and free-text extras.
 * convertDataForBook fills all of this from a Trip_List_Item_Parent. Its type code decides how the
 * trip's points are reordered and which times are kept, and it calls addPUDO once per source point
 * to turn that point into a BS_Pudo. updatePositionPUPOList later inserts or removes an
 * intermediate stop and renumbers the points. clone gives the copy its own list of cloned points,
 * while every other field stays shared.
 */
package com.cyreTra.Object;

import com.cyreTra.Util.NOTE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Reservation_BS implements Cloneable, Serializable {
    /**
     * Fixed serialization version; changing it stops earlier serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Pickup date-time as display text, starting empty; convertDataForBook writes it in the "EEE
     * MMMM dd, yyyy h:mm a" pattern.
     */
    private String                    PUDateTime               = "";
    private Double                    Duration                 = 0.0;
    /**
     * Starts as "Point to Point"; convertDataForBook types 2 and 4 overwrite it with "Hourly" or
     * with an empty string.
     */
    private String                    RunType                  = "Point to Point";
    /**
     * After convertDataForBook, the first point has pudo type 0 and the last has type 2, with any
     * stops between them.
     */
    private ArrayList<BS_Pudo>        PUDO_List                = new ArrayList<>();
    private ArrayList<BS_Passenger>   Passenger_List           = new ArrayList<>();
    /**
     * Copied from the trip's passenger number and kept separate from the size of Passenger_List.
     */
    private int                       Passenger_Count          = 0;
    private BS_VehicleType            VehicleType              = new BS_VehicleType();
    private BS_PaymentHistory         PaymentHistory           = new BS_PaymentHistory();
    private String                    Notes;

    private String                    Occasion;

    private com.cyreTra.Object.Promotion    Promotion;
    private boolean                   Payment_isNew;
    private String                    PaymentQuestionSetup;
    private boolean                   isVip;

    private String CustomerPO ;

    /**
     * Starts from Object.clone, so passengers, vehicle type, payment history and promotion are the
     * same objects as in the original; only PUDO_List is rebuilt from each point's clone(). If
     * cloning is refused, it prints a message and returns this instance, so the caller then edits
     * the original.
     */
    @Override
    public Reservation_BS clone() {
        try {
            Reservation_BS r = (Reservation_BS) super.clone();
            ArrayList<BS_Pudo> pudoList = new ArrayList<>();
            for(BS_Pudo pudo : PUDO_List) {
                pudoList.add(pudo.clone());
            }
            r.PUDO_List = pudoList;
            return r;
        } catch (CloneNotSupportedException e) {
            System.out.println("Cloning not allowed.");
            return this;
        }
    }

    /**
     * True inserts a type 1 stop at index size-2: with S,A,B,E the new stop X gives S,A,X,B,E.
     * Adding needs at least two points, or add throws IndexOutOfBoundsException. False looks at
     * index size-3, the slot an insertion just filled, and only when more than three points exist.
     * It removes that point only if its landmark is empty and it is not an airport address.
     */
    public void updatePositionPUPOList(boolean isUpdate){
        //Add a new stop
        if(isUpdate){
            BS_Pudo newStopAfter = new BS_Pudo();
            newStopAfter.setPudoType(1);
            PUDO_List.add(PUDO_List.size()-2, newStopAfter );
        }else{ //Remove
            //Remove an empty extra location
            if(PUDO_List.size() > 3) {
                if (PUDO_List.get(PUDO_List.size() - 3).getLandMark().equals("") && PUDO_List.get(PUDO_List.size() - 3).isAirportAddress() == false)
                    PUDO_List.remove(PUDO_List.size() - 3);
            }
        }

        // Renumbers after either branch so each point's pos equals its list index.
        for(int i=0; i<PUDO_List.size();i++)
            PUDO_List.get(i).setPos(i);
    }

    /**
     * Fills this reservation from an existing trip. Type 1 reverses the points and swaps arrival
     * and departure, type 2 keeps only the last point as the pickup, type 3 copies the points in
     * order, and type 4 also takes the reservation time, pickup times, run type and promotion
     * code. Any other type keeps the old list plus the two placeholders added first. Passengers,
     * vehicle, payment, notes and VIP are then set the same way for every type.
     */
    public void convertDataForBook(int type, Trip_List_Item_Parent tripListItemParent){

        //Add the first row
        BS_Pudo startPudo = new BS_Pudo();
        // These placeholders survive only for unknown types, or for type 2 with no source points;
        // the other branches replace the list.
        startPudo.setPudoType(0);
        PUDO_List.add(startPudo);

        //Add the last row
        BS_Pudo endPudo = new BS_Pudo();
        endPudo.setPudoType(2);
        PUDO_List.add(endPudo);

        // Trip_Detail.getPUDOList() is read at the same indices as PUDO_API, so it must be at
        // least as long.
        Trip_Detail trip_Detail = tripListItemParent.getTrip_Detail();
        ArrayList<PUDO> PUDO_API = tripListItemParent.getPUDO_List();
        ArrayList<PassengerInfo> pulicInfoPerson = tripListItemParent.getPassengerInfo();

        if(type == 1){
            PUDateTime = "";
            // Hourly trips parse the duration text, so "3.5" becomes 3.5 and non-numeric text
            // throws NumberFormatException; other trips get 0.0.
            Duration = Double.parseDouble(trip_Detail.getHourlyInd()? trip_Detail.getTripDuration() : "0.0");
            Occasion = tripListItemParent.getOccassion();
            PUDO_List = new ArrayList<>();

            //Reverse the points and swap arrival / departure
            for(int i= 0; i<PUDO_API.size();i++) {

                // Reads the source from the end: with three points, i = 0,1,2 reads indices 2,1,0.
                // Each flag is flipped before conversion, and any value other than "A", including
                // empty, becomes "A".
                int accessCount = PUDO_API.size() - 1;
                PUDO aPUDO_API              = PUDO_API.get(accessCount - i);
                PUDOList aPUDOList_TripDetail = trip_Detail.getPUDOList().get(accessCount - i);


                if (aPUDO_API.getFlight_Arr_Dep().equals("A")){
                    aPUDO_API.setFlight_Arr_Dep("D");
                }else {//D
                    aPUDO_API.setFlight_Arr_Dep("A");
                }

                addPUDO(i, aPUDO_API, aPUDOList_TripDetail, type);
            }

            //Clear flight data of every point
            for(int i=0; i<PUDO_List.size();i++) {

                // Flight times and identity are blanked on every reversed point. The first point
                // keeps its ArrAirportDateTime because the pickup time may be read from it below.
                PUDO_List.get(i).setDepAirportDateTime("");
                PUDO_List.get(i).setArrAirportTime("");
                PUDO_List.get(i).setDepAirportTime("");
                if (i!=0) PUDO_List.get(i).setArrAirportDateTime("");
                PUDO_List.get(i).setArrivalTime("");

                PUDO_List.get(i).setFlightNum("");
                PUDO_List.get(i).setAirlineCode("");
                PUDO_List.get(i).setAirlineName("");
                PUDO_List.get(i).setFlightTimeText("");
                PUDO_List.get(i).setAirportVerifyFlight(false);

                //Middle points
               if(i!=0 && i<PUDO_List.size()-1) {
                    // Index size-1-i maps back to the source point behind position i, which
                    // assumes PUDO_List and PUDO_API have the same length. Here P gives 0, S gives
                    // 1 and anything else 2, whereas addPUDO gives 2 only for D.
                    PUDO srcPUDO = PUDO_API.get(PUDO_API.size() - 1 - i);
                    int pudoType = srcPUDO.getAddrType().equals("P") ? 0 : srcPUDO.getAddrType().equals("S") ? 1 : 2;
                    PUDO_List.get(i).setPudoType(pudoType);

                    // Type 2 points use their airport code as the departure code; the others use
                    // it as the arrival code, and the opposite code is blanked.
                    if (PUDO_List.get(i).getPudoType() == 2) {

                        PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getAirportCode());
                        PUDO_List.get(i).setArrAirportCode("");

                    } else {
                        PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getAirportCode());
                        PUDO_List.get(i).setDepAirportCode("");
                    }
                }
            }

            // Get First PickUpTime.
            if(PUDO_List.get(0).getAirportCode().equals("")) {
                // A non-airport first point takes its pickup time from the trip's drop-off date,
                // reformatted; an airport first point uses its kept ArrAirportDateTime, which
                // addPUDO already wrote in the display pattern.
                PUDateTime = NOTE.convertStringDateToStringDateNewFormat( trip_Detail.getDropoffDate() ,"MMM dd yyyy h:mma", "EEE MMMM dd, yyyy h:mm a");
            }
            else
                PUDateTime = PUDO_List.get(0).getArrAirportDateTime();

            // Airport points of type 2 lose their meeting procedure and meet-and-greet text.
            for(int i=0;i<PUDO_List.size();i++){
                if (!PUDO_List.get(i).getAirportCode().equals("") && PUDO_List.get(i).getPudoType() == 2) {
                    PUDO_List.get(i).setMeetingProc("");
                    PUDO_List.get(i).setMeet_greet("");
                }
            }

        }
        else if(type == 2){

            PUDateTime = "";
            Duration = Double.parseDouble(trip_Detail.getHourlyInd()? trip_Detail.getTripDuration() : "0.0");
            Occasion = tripListItemParent.getOccassion();

            RunType = (trip_Detail.getHourlyInd()? "Hourly" : "");

            //Only the last point is used as the pickup
            if(PUDO_API.size()>0) {
                // Only the source's last point is converted; an empty source skips this block and
                // keeps the two placeholders.
                PUDO_List = new ArrayList<>();
                int accessCount = PUDO_API.size() - 1;
                PUDO aPUDO_API              = PUDO_API.get(accessCount);
                PUDOList aPUDOList_TripDetail = trip_Detail.getPUDOList().get(accessCount);

                addPUDO(accessCount, aPUDO_API, aPUDOList_TripDetail, type);

                //Add the last row
                BS_Pudo endPudo2 = new BS_Pudo();
                endPudo2.setPudoType(2);
                PUDO_List.add(endPudo2);

                // For an airport point the pickup time is ArrDepTimeDesc if set, else
                // OriginFlightTimeDesc, else the trip's drop-off plus 30 minutes.
                if (!aPUDO_API.getAirportCD().equals("")) { //flight
                    if (!aPUDO_API.getArrDepTimeDesc().equals("")) //Arrival
                        PUDateTime = NOTE.convertDateToString(NOTE.convertStringToDate(aPUDO_API.getArrDepTimeDesc(), "MMM dd yyyy h:mma"), "EEE MMMM dd, yyyy h:mm a");
                    else  if (!aPUDO_API.getOriginFlightTimeDesc().equals(""))  //Depart
                        PUDateTime = NOTE.convertDateToString(NOTE.convertStringToDate(aPUDO_API.getOriginFlightTimeDesc(), "MMM dd yyyy h:mma"), "EEE MMMM dd, yyyy h:mm a");
                    else {
                        //30 minutes after the drop-off
                        Date date = NOTE.convertStringToDate(tripListItemParent.getDODateTime(), "MMM dd yyyy h:mma");
                        // 1800000 ms is 30 minutes, so a 3:00PM drop-off gives a 3:30 PM pickup.
                        date.setTime( date.getTime() + 1800000 );
                        PUDateTime = NOTE.convertDateToString(date,"EEE MMMM dd, yyyy h:mm a");
                    }

                } else {   // non-flight
                    // Non-airport points always use drop-off plus 30 minutes.
                    Date date =  NOTE.convertStringToDate(tripListItemParent.getDODateTime(),"MMM dd yyyy h:mma");
                    date.setTime( date.getTime() + 1800000 );
                    PUDateTime = NOTE.convertDateToString(date,"EEE MMMM dd, yyyy h:mm a");
                }

                //Switch between Arrival & Depart Point.
                String bsAirportName = PUDO_List.get(0).getArrAirportName();
                // Saves the five arrival airport fields of the new first point so they can be
                // exchanged with the five departure fields below.
                String bsArrAirportCityCode = PUDO_List.get(0).getArrAirportCityCode();
                String bsArrAirportDate = PUDO_List.get(0).getArrAirportDate() ;
                String bsArrAirportTime = PUDO_List.get(0).getArrAirportTime();
                String bsArraAirportStateCode = PUDO_List.get(0).getArrAirportStateCode();

                String bsDepAirportName = PUDO_List.get(0).getDepAirportName();
                String bsDepAirportCityCode = PUDO_List.get(0).getDepAirportCityCode();
                String bsDepAirportDate = PUDO_List.get(0).getDepAirportDate();
                String bsDepAirportTime = PUDO_List.get(0).getDepAirportTime();
                String bsDepAirportStateCode = PUDO_List.get(0).getDepAirportStateCode();

                PUDO_List.get(0).setArrAirportDate(bsDepAirportDate);
                PUDO_List.get(0).setArrAirportTime(bsDepAirportTime);
                PUDO_List.get(0).setArrAirportName(bsDepAirportName);
                PUDO_List.get(0).setArrAirportCityCode(bsDepAirportCityCode);
                PUDO_List.get(0).setArrAirportStateCode(bsDepAirportStateCode);
                PUDO_List.get(0).setDepAirportName(bsAirportName);
                PUDO_List.get(0).setDepAirportCityCode(bsArrAirportCityCode);
                PUDO_List.get(0).setDepAirportDate(bsArrAirportDate);
                PUDO_List.get(0).setDepAirportTime(bsArrAirportTime);
                PUDO_List.get(0).setDepAirportStateCode(bsArraAirportStateCode);

                // After the swap, the combined date-times, departure code, arrival time and
                // verified flag are blanked, so only the swapped name, city, state, date and time
                // fields stay.
                PUDO_List.get(0).setArrAirportDateTime("");
                PUDO_List.get(0).setDepAirportDateTime("");
                PUDO_List.get(0).setDepAirportCode("");
                PUDO_List.get(0).setArrivalTime("");
                PUDO_List.get(0).setAirportVerifyFlight(false);
            }

        }
        else if(type == 3) {
            PUDateTime = "";
            Duration = Double.parseDouble(trip_Detail.getHourlyInd()? trip_Detail.getTripDuration() : "0.0");
            Occasion = tripListItemParent.getOccassion();

            PUDO_List = new ArrayList<>();
            for(int i= 0; i<PUDO_API.size();i++) {
                PUDO aPUDO_API = PUDO_API.get(i);
                PUDOList aPUDOList_TripDetail = trip_Detail.getPUDOList().get(i);

                addPUDO(i, aPUDO_API, aPUDOList_TripDetail, type);
            }

            // A type 2 point gets its airport code as the departure code and its destination as
            // the arrival code; every other point gets them the other way round.
            for(int i=0; i<PUDO_List.size();i++) {

                if(PUDO_List.get(i).getPudoType()==2){ //(Depart)
                    PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getAirportCode());
                }else {
                    PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getDestination());
                }


                if (PUDO_List.get(i).getPudoType() == 2) //(Depart)
                    PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getDestination());
                else//(Arr)
                    PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getAirportCode());
            }

        }
        else if(type == 4) {
            // Double spaces are collapsed before parsing with the full month-name pattern "MMMM dd
            // yyyy h:mma".
            PUDateTime = NOTE.convertStringDateToStringDateNewFormat( trip_Detail.getReservationDateTime().replace("  ", " ") , "MMMM dd yyyy h:mma", "EEE MMMM dd, yyyy h:mm a");

            Duration = Double.parseDouble(trip_Detail.getHourlyInd()? trip_Detail.getTripDuration() : "0.0");

            //Run Type
            RunType = (trip_Detail.getHourlyInd()? "Hourly" : "");

            //Occasion
            Occasion = tripListItemParent.getOccassion();

            // Needs Promotion to be non-null; the constructor creates one unless
            // setPromotion(null) has replaced it.
            Promotion.setPromotionCode(trip_Detail.getPromotionCode());

            PUDO_List = new ArrayList<>();
            for(int i= 0; i<PUDO_API.size();i++) {
                PUDO aPUDO_API = PUDO_API.get(i);
                PUDOList aPUDOList_TripDetail = trip_Detail.getPUDOList().get(i);

                addPUDO(i, aPUDO_API, aPUDOList_TripDetail, type);
            }

            // Same code assignment as in type 3.
            for(int i=0; i<PUDO_List.size();i++) {

                if(PUDO_List.get(i).getPudoType()==2){ //(Depart)
                    PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getAirportCode());
                }else {
                    PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getDestination());
                }


                if (PUDO_List.get(i).getPudoType() == 2) //(Depart)
                    PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getDestination());
                else//(Arr)
                    PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getAirportCode());
            }

        }


        // Passenger_List
        Passenger_List = new ArrayList<>();
        // Adds one BS_Passenger per PassengerInfo, in source order with index i; the constructor
        // is positional, so the argument order must match it exactly.
        for(int i=0; i<pulicInfoPerson.size(); i++){
            PassengerInfo        aPublicInfoPerson = pulicInfoPerson.get(i);
            String               mSMSAlertSetup = aPublicInfoPerson.getSMSAlertSetup();
            String               mEmailAlertSetup = aPublicInfoPerson.getEmailAlertSetup();
            // Turns the SMS and email alert setup strings into the per-event email and SMS flags
            // passed below.
            ProfileNotification pn = ProfileNotification.getNotification(mSMSAlertSetup, mEmailAlertSetup);

            // Auto-confirm and auto-receipt are on only when their code is 2; the two alert fields
            // near the end become "NO" when the matching setup string is non-empty and stay empty
            // otherwise.
            Passenger_List.add(new BS_Passenger(aPublicInfoPerson.getName(),
                                                    aPublicInfoPerson.getEmail(),
                                                    aPublicInfoPerson.getCompany(),
                                                    aPublicInfoPerson.getAutoConfirm() == 2,
                                                    aPublicInfoPerson.getAutoReceipt() == 2,
                                                    pn.isHourConfirmationEmail(), pn.isHourConfirmationSMS(),
                                                    pn.isDriverInfoEmail(), pn.isDriverInfoSMS(),
                                                    pn.isOnTheWayEmail(), pn.isOnTheWaySMS(),
                                                    pn.isArrivedEmail(), pn.isArrivedSMS(),
                                                    pn.isCustomerInCarEmail(), pn.isCustomerInCarSMS(),
                                                    pn.isDoneEmail(), pn.isDoneSMS(),
                                                        false,
                                                    false,
                    i,
                    false,
                    ""+aPublicInfoPerson.getCustomerID(),
                    !tripListItemParent.getVip().equals("0"),
                    aPublicInfoPerson.getWorkphone(),
                    aPublicInfoPerson.getPhone(),
                    aPublicInfoPerson.getMobile(),
                    "",

                    (mEmailAlertSetup.equals("")? "" : "NO"),
                    (mSMSAlertSetup.equals("")? "" : "NO"),

                    aPublicInfoPerson.getCardType(),
                    aPublicInfoPerson.getCardNumber(),
                    aPublicInfoPerson.getLocationName(),
                    aPublicInfoPerson.getLocationID()

            ));
        }

        //Passenger_Count
        Passenger_Count = trip_Detail.getNumOfPassengers();

        //VehicleType
        VehicleType = new BS_VehicleType();
        // VehicleTypeID must be integer text, or NumberFormatException is thrown.
        VehicleType.setVehicle_type(Integer.parseInt(trip_Detail.getVehicleTypeID()));
        // Keeps the text before "Ordered:" after NOTE.RemoveCharacters with "()": "Sedan Ordered:
        // Van" splits into "Sedan " and trims to "Sedan". Text without "Ordered:" is kept whole.
        String[] arrVehicle = NOTE.RemoveCharacters(trip_Detail.getVehicleType(), "()").replace("Ordered:", "%").split("%");
        VehicleType.setVehicle_type_desc(arrVehicle[0].trim());

        //PaymentHistory

        PaymentHistory = new BS_PaymentHistory();
        PaymentHistory.setAccountGroup(trip_Detail.getAccountGroup());
        PaymentHistory.setAcctHistKey("");
        PaymentHistory.setAcctName(trip_Detail.getAccountName());
        // The expiry is read as MM/dd/yyyy and stored as month and year only.
        String sExpDate = NOTE.convertDateToString(NOTE.convertStringToDate(trip_Detail.getAccountExpDate(),"MM/dd/yyyy"), "MM/yyyy");
        PaymentHistory.setCard_ExpDt(sExpDate);
        PaymentHistory.setCard_Street(trip_Detail.getAccountAddress());
        PaymentHistory.setCard_zip(trip_Detail.getAccountZip());
        // Pay method "4" stores the account number as given; any other method stores NOTE.decrypt
        // of the card number.
        if(trip_Detail.getPaymethod().equals("4")) PaymentHistory.setCustomerAcct(trip_Detail.getAccountNumber());
        else PaymentHistory.setCustomerAcct(NOTE.decrypt(trip_Detail.getCreditCardNum()));
        PaymentHistory.setCVV(NOTE.decrypt(trip_Detail.getCardCVV()));
        PaymentHistory.setPayMethod(trip_Detail.getPaymethod());
        PaymentHistory.setPayType(trip_Detail.getPaymentType());
        PaymentHistory.setSaveAs(trip_Detail.getSaveAs());

        CustomerPO  = trip_Detail.getCustomerPO();
        //Payment_isNew
        setPayment_isNew(false);

        Notes = tripListItemParent.getTrip_Detail().getTripNote();

        // Occasion is set again here, so every type, unknown ones included, ends with the parent's
        // occasion.
        Occasion = tripListItemParent.getOccassion();

        // Any VIP value other than "0" counts as VIP.
        isVip = !tripListItemParent.getVip().equals("0");


        //Reverify for PUDO_List Type
        if(PUDO_List.size() == 0) {
            //Add the first row
            startPudo = new BS_Pudo();
            // Types 1, 3 and 4 with no source points leave an empty list, which gets fresh start
            // and end placeholders.
            startPudo.setPudoType(0);
            PUDO_List.add(startPudo);

            //Add the last row
            endPudo = new BS_Pudo();
            endPudo.setPudoType(2);
            PUDO_List.add(endPudo);
        }else {
            // Forces the ends to types 0 and 2, overriding addPUDO and the type 1 pass; a single
            // point ends as type 2 because the second call wins.
            PUDO_List.get(0).setPudoType(0);
            PUDO_List.get(PUDO_List.size()-1).setPudoType(2);
        }
    }

    /**
     * Converts one API point and its trip-detail counterpart into a BS_Pudo and appends it to
     * PUDO_List, so callers reset the list first. The flight date-time uses OriginFlightTimeDesc
     * for AddrType "D" and ArrDepTimeDesc otherwise, reformatted to "MM/dd/yyyy hh:mm a". P gives
     * pudo type 0, D gives 2 and anything else 1. For "D" points the destination and airport code
     * trade places as departure and arrival codes, and only booking type 4 fills the pickup time.
     */
    private void addPUDO(int i, PUDO aPUDO_API, PUDOList aPUDOList_TripDetail, int bookingType) {

        // Each of FlightTimeDesc (departure) and ArrDepTimeDesc (arrival) is split into three
        // forms: yyyy-MM-dd, HH:mm:ss (3:45PM becomes 15:45:00) and the display pattern.
        BS_Pudo aPUDO = new BS_Pudo(i,
                false,
                false,
                "",
                "",
                "0",
                "",
                aPUDOList_TripDetail.getGPSAddress(),
                aPUDO_API.getDirections(),
                aPUDOList_TripDetail.getPUDODesciption(),
                aPUDOList_TripDetail.getLandMark(),
                aPUDO_API.getStreet(),
                aPUDO_API.getApt(),
                aPUDO_API.getCity(),
                aPUDO_API.getCityCD(),
                aPUDO_API.getState(),
                aPUDO_API.getZip(),
                aPUDO_API.getCountry(),
                aPUDO_API.getPickupPhone(),
                aPUDO_API.getPickupPhoneExt(),
                (bookingType == 4) ? aPUDO_API.getIterationTime() : "", //pickupTime

                aPUDO_API.getAirportCD(),//String airportCode
                aPUDO_API.getAirline(),
                aPUDO_API.getFlight_Nbr(),
                "",

                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getAddrType().equals("D")? aPUDO_API.getOriginFlightTimeDesc() : aPUDO_API.getArrDepTimeDesc(), "MMM dd yyyy h:mma", "MM/dd/yyyy hh:mm a"),

                aPUDOList_TripDetail.getMeetingProc(),
                aPUDO_API.getMap(),
                aPUDO_API.getTerminal(),
                aPUDO_API.getMeetingProc(),
                aPUDO_API.getDestination(),

                "",
                aPUDO_API.getLuggage_Type(),
                aPUDO_API.getNote(),

                aPUDO_API.getOriginFlightTimeDesc(),
                aPUDO_API.getFlightTimeDesc(),
                aPUDO_API.getDuration(),
                aPUDO_API.isFlightVerified(),

                !aPUDO_API.getAirportCD().equals(""),   //has an airport code
                false,
                aPUDO_API.getAddrType().equals("P")? 0 : aPUDO_API.getAddrType().equals("D") ? 2 : 1,

                //Departure airport
                aPUDO_API.getAddrType().equals("D") ?aPUDO_API.getDestination(): aPUDO_API.getAirportCD(),
                "",
                "",
                "",
                "",
                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getFlightTimeDesc(), "MMM dd yyyy h:mma", "yyyy-MM-dd") ,
                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getFlightTimeDesc(), "MMM dd yyyy h:mma", "HH:mm:ss") ,
                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getFlightTimeDesc(), "MMM dd yyyy h:mma", "EEE MMMM dd, yyyy h:mm a"),

                //Arrival airport
                aPUDO_API.getAddrType().equals("D") ? aPUDO_API.getAirportCD() : aPUDO_API.getDestination(),
                "",
                "",
                "",
                "",

                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getArrDepTimeDesc(), "MMM dd yyyy h:mma", "yyyy-MM-dd") ,
                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getArrDepTimeDesc(), "MMM dd yyyy h:mma", "HH:mm:ss") ,
                NOTE.convertStringDateToStringDateNewFormat( aPUDO_API.getArrDepTimeDesc(), "MMM dd yyyy h:mma", "EEE MMMM dd, yyyy h:mm a")
        );

        PUDO_List.add(aPUDO);
    }

    /**
     * Sets non-null text defaults and creates the Promotion that convertDataForBook type 4 writes
     * into; the list, vehicle and payment defaults come from the field initializers.
     */
    public Reservation_BS(){

        setPayment_isNew(false);
        Notes = "";

        Occasion = "";

        Promotion = new Promotion();
        PaymentQuestionSetup = "";

        isVip = false;

        CustomerPO = "";
    }


    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getPUDateTime()
    { return PUDateTime; }
    public void setPUDateTime(String PUDateTime)
    { this.PUDateTime = PUDateTime; }
    public Double getDuration()
    { return Duration; }
    public void setDuration(Double duration)
    { Duration = duration; }
    public String getRunType()
    { return RunType; }
    public void setRunType(String runType)
    { RunType = runType; }
    /**
     * Returns the live list, so changes made through it or by updatePositionPUPOList are seen by
     * every holder.
     */
    public ArrayList<BS_Pudo> getPUDO_List()
    { return PUDO_List; }
    public void setPUDO_List(ArrayList<BS_Pudo> PUDO_List)
    { this.PUDO_List = PUDO_List; }
    public ArrayList<BS_Passenger> getPassenger_List()
    { return Passenger_List; }
    public void setPassenger_List(ArrayList<BS_Passenger> passenger_List)
    { Passenger_List = passenger_List; }

    public int getPassenger_Count()
    { return Passenger_Count; }
    public void setPassenger_Count(int passenger_Count)
    { Passenger_Count = passenger_Count; }

    public BS_VehicleType getVehicleType()
    { return VehicleType; }
    public void setVehicleType(BS_VehicleType vehicleType)
    { VehicleType = vehicleType; }

    public BS_PaymentHistory getPaymentHistory()
    { return PaymentHistory; }
    public void setPaymentHistory(BS_PaymentHistory paymentHistory)
    { PaymentHistory = paymentHistory; }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isPayment_isNew() {
        return Payment_isNew;
    }

    public void setPayment_isNew(boolean payment_isNew) {
        Payment_isNew = payment_isNew;
    }



    public String getOccasion() {
        return Occasion;
    }

    public void setOccasion(String occasion) {
        Occasion = occasion;
    }

    public com.cyreTra.Object.Promotion getPromotion() {
        return Promotion;
    }

    public void setPromotion(Promotion promotion) {
        Promotion = promotion;
    }

    public String getPaymentQuestionSetup() {
        return PaymentQuestionSetup;
    }

    public void setPaymentQuestionSetup(String paymentQuestionSetup) {
        PaymentQuestionSetup = paymentQuestionSetup;
    }

    public String getCustomerPO() {
        return CustomerPO;
    }

    public void setCustomerPO(String customerPO) {
        CustomerPO = customerPO;
    }
}
