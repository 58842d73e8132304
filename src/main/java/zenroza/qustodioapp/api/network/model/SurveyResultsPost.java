/*
 * Holds three result strings as the fields of an outgoing body; none is required by this type.
 */
package zenroza.qustodioapp.api.network.model;

public class SurveyResultsPost
{
    public String kidspar_management_result;
    public String survey_pe4_result;
    public String pre_activation_tour_result;
}
